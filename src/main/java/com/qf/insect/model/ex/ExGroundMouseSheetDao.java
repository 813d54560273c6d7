/*
 * Holds one whole ground-mouse survey sheet, with location, area, survey details, summed counts
 * and rates, as plain fields. Apart from two Long identifiers and one double ratio, every field is
 * a String, so values are kept as text and no setter parses, validates or derives anything. It can
 * be built empty and filled through setters, or filled all at once with the full constructor.
 */
package com.qf.insect.model.ex;

/**
 * 地下鼠调查 对应数据库中的sheet的数据
 */

public class ExGroundMouseSheetDao {
    /**
     * Boxed Long rather than long, so it can hold null. The no-arg constructor leaves both id and
     * userId null.
     */
    private Long id;
    private Long userId;
    private String area;
    private String town;
    private String village;
    private String smallMark;
    private String treeRace;
    private String landArea;
    /**
     * This field and mouseDensity are text, so any numeric meaning must be parsed by the caller.
     */
    private String detectionArea;//检测面积
    private String mouseDensity;//鼠密度
    private String longitude;//经度
    private String latitude;//纬度

    private String investigationName;//调查名称
    /**
     * This rate and damagedDeath are stored separately from the damage and death counts below, and
     * nothing here derives one from the other.
     */
    private String damagedRate; //受害率（%）
    private String damagedDeath;//死亡率

    private String surveyPersonnel;//调查人员
    /**
     * Text here, whereas the Disease type in this package keeps its surveyTime as a long, so
     * moving a value between them needs a conversion on the caller's side.
     */
    private String surveyTime;//调查时间

    /**
     * These counts are held as Strings, whereas the server-row type keeps the same-named counts as
     * ints.
     */
    private String holesNum;//加洞数
    private String caveNum;//有效洞
    private String catchingNum;//捕鼠数/鼠

    private String femaleNum;//雌鼠/头
    private String maleNum;//雄鼠/头

    private String verminNum;//有害鼠密度

    /**
     * The yes and no counts for damage and death are set independently, so their totals are not
     * checked against each other or against the rates above.
     */
    private String damageYes;//受害数
    private String damageNo;//未受害数

    private String deathYes;//死亡数
    private String deathNo;//未死亡数

    private String record;//备注

    /**
     * Text here, matching Disease, while monitorCoverRatio just below is the only primitive field
     * in this class.
     */
    private String shouldMonitorArea;
    /**
     * Defaults to 0.0 when built with the no-arg constructor or never set, so an unset ratio
     * cannot be told apart from a real zero.
     */
    private double monitorCoverRatio;

    /**
     * Takes thirty positional arguments: two Longs, twenty-seven Strings in field order, then the
     * shouldMonitorArea String and the monitorCoverRatio double. With so many adjacent Strings, a
     * misplaced argument compiles and quietly fills the wrong field.
     */
    public ExGroundMouseSheetDao(Long id, Long userId, String area, String town, String village, String smallMark, String treeRace, String landArea, String detectionArea, String mouseDensity, String longitude, String latitude, String investigationName, String damagedRate, String damagedDeath, String surveyPersonnel, String surveyTime, String holesNum, String caveNum, String catchingNum, String femaleNum, String maleNum, String verminNum, String damageYes, String damageNo, String deathYes, String deathNo, String record, String shouldMonitorArea, double monitorCoverRatio) {
        this.id = id;
        this.userId = userId;
        this.area = area;
        this.town = town;
        this.village = village;
        this.smallMark = smallMark;
        this.treeRace = treeRace;
        this.landArea = landArea;
        this.detectionArea = detectionArea;
        this.mouseDensity = mouseDensity;
        this.longitude = longitude;
        this.latitude = latitude;
        this.investigationName = investigationName;
        this.damagedRate = damagedRate;
        this.damagedDeath = damagedDeath;
        this.surveyPersonnel = surveyPersonnel;
        this.surveyTime = surveyTime;
        this.holesNum = holesNum;
        this.caveNum = caveNum;
        this.catchingNum = catchingNum;
        this.femaleNum = femaleNum;
        this.maleNum = maleNum;
        this.verminNum = verminNum;
        this.damageYes = damageYes;
        this.damageNo = damageNo;
        this.deathYes = deathYes;
        this.deathNo = deathNo;
        this.record = record;
        this.shouldMonitorArea = shouldMonitorArea;
        this.monitorCoverRatio = monitorCoverRatio;
    }

    /**
     * Leaves every reference field null and monitorCoverRatio at 0.0.
     */
    public ExGroundMouseSheetDao() {
    }

    /**
     * Can return null, and unboxing that into a long throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getSmallMark() {
        return smallMark;
    }

    public void setSmallMark(String smallMark) {
        this.smallMark = smallMark;
    }

    public String getTreeRace() {
        return treeRace;
    }

    public void setTreeRace(String treeRace) {
        this.treeRace = treeRace;
    }

    public String getLandArea() {
        return landArea;
    }

    public void setLandArea(String landArea) {
        this.landArea = landArea;
    }

    public String getDetectionArea() {
        return detectionArea;
    }

    public void setDetectionArea(String detectionArea) {
        this.detectionArea = detectionArea;
    }

    public String getMouseDensity() {
        return mouseDensity;
    }

    public void setMouseDensity(String mouseDensity) {
        this.mouseDensity = mouseDensity;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getInvestigationName() {
        return investigationName;
    }

    public void setInvestigationName(String investigationName) {
        this.investigationName = investigationName;
    }

    public String getDamagedRate() {
        return damagedRate;
    }

    public void setDamagedRate(String damagedRate) {
        this.damagedRate = damagedRate;
    }

    public String getDamagedDeath() {
        return damagedDeath;
    }

    public void setDamagedDeath(String damagedDeath) {
        this.damagedDeath = damagedDeath;
    }

    public String getSurveyPersonnel() {
        return surveyPersonnel;
    }

    public void setSurveyPersonnel(String surveyPersonnel) {
        this.surveyPersonnel = surveyPersonnel;
    }

    public String getSurveyTime() {
        return surveyTime;
    }

    public void setSurveyTime(String surveyTime) {
        this.surveyTime = surveyTime;
    }

    public String getHolesNum() {
        return holesNum;
    }

    public void setHolesNum(String holesNum) {
        this.holesNum = holesNum;
    }

    public String getCaveNum() {
        return caveNum;
    }

    public void setCaveNum(String caveNum) {
        this.caveNum = caveNum;
    }

    public String getCatchingNum() {
        return catchingNum;
    }

    public void setCatchingNum(String catchingNum) {
        this.catchingNum = catchingNum;
    }

    public String getFemaleNum() {
        return femaleNum;
    }

    public void setFemaleNum(String femaleNum) {
        this.femaleNum = femaleNum;
    }

    public String getMaleNum() {
        return maleNum;
    }

    public void setMaleNum(String maleNum) {
        this.maleNum = maleNum;
    }

    public String getVerminNum() {
        return verminNum;
    }

    public void setVerminNum(String verminNum) {
        this.verminNum = verminNum;
    }

    public String getDamageYes() {
        return damageYes;
    }

    public void setDamageYes(String damageYes) {
        this.damageYes = damageYes;
    }

    public String getDamageNo() {
        return damageNo;
    }

    public void setDamageNo(String damageNo) {
        this.damageNo = damageNo;
    }

    public String getDeathYes() {
        return deathYes;
    }

    public void setDeathYes(String deathYes) {
        this.deathYes = deathYes;
    }

    public String getDeathNo() {
        return deathNo;
    }

    public void setDeathNo(String deathNo) {
        this.deathNo = deathNo;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getShouldMonitorArea() {
        return shouldMonitorArea;
    }

    public void setShouldMonitorArea(String shouldMonitorArea) {
        this.shouldMonitorArea = shouldMonitorArea;
    }

    public double getMonitorCoverRatio() {
        return monitorCoverRatio;
    }

    /**
     * Accepts any double, including negative values and NaN, with no range check.
     */
    public void setMonitorCoverRatio(double monitorCoverRatio) {
        this.monitorCoverRatio = monitorCoverRatio;
    }
}
