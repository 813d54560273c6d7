/*
 * Holds one survey sheet record as plain mutable state: a record id and user id, a
 * longitude/latitude point, place and plot labels, area and ratio figures kept as text, integer
 * tallies of infected and uninfected insects and of harm levels, a secondary host species, raw
 * sample text and a monitoring coverage ratio. Values enter either through the all-field
 * constructor or through setters after the no-argument constructor, and leave through the getters;
 * nothing here checks, converts or derives one field from another.
 */
package com.qf.insect.model.ex;

/**
 * Every field is private and reachable only through its own getter/setter pair, so changing a
 * field's type means changing the constructor, that accessor pair and, for the fields it prints,
 * toString.
 */
public class ExBhSheetDao {
    private Long id;    //样地id

    private Long userId;    //用户id

    /**
     * Kept as a primitive double, so a record built with the no-argument constructor reads 0.0
     * here until setLng is called, which looks the same as a real zero coordinate.
     */
    private double lng;	//经度
    private double lat;	//纬度

    //防治类别
    private String diseaseCategory;
    //所属地（市县）
    private String district;
    //所属地（乡镇）
    private String town;
    //所属地（村）
    private String village;
    //小班号
    private String smallMark;
    //标准地号
    private String standardMark;
    //标准地面积
    private String standardMarkArea;
    //监测落实面积
    private String monitorArea;
    //寄主树种
    private String treeRace;
    //病株率
    private String diseaseRatio;
    //调查人员
    private String surveyPersonnel;
    //调查时间
    private String surveyTime;

    //最终感染虫数
    private int isInfectSum;
    //未感染虫数
    private int notInfectSum;
    //危害度统计 无
    private int harmDegreeNeglectSum;
    //危害度统计 轻
    private int harmDegreeMildSum;
    //危害度统计 中
    private int harmDegreeModerateSum;
    //危害度统计 重
    private int harmDegreeSeriousSum;

    //副寄主树种
    private String addTreeRace;

    //样方信息
    private String sampleJson;

    //应监测面积
    private String shouldMonitorArea;

    //监测覆盖率
    private double monitorCoverRatio;

    /**
     * Takes 26 arguments by position only, and many neighbours share the type String or int, so
     * swapping two of them (for example monitorArea and treeRace) still compiles but stores each
     * value in the wrong field; callers must keep this exact order.
     */
    public ExBhSheetDao(Long id, Long userId, double lng, double lat, String diseaseCategory, String district, String town, String village, String smallMark, String standardMark, String standardMarkArea, String monitorArea,
                        String treeRace, String diseaseRatio, String surveyPersonnel, String surveyTime, int isInfectSum, int notInfectSum, int harmDegreeNeglectSum, int harmDegreeMildSum,
                        int harmDegreeModerateSum, int harmDegreeSeriousSum,
                        String addTreeRace, String sampleJson,
                        String shouldMonitorArea,double monitorCoverRatio) {
        this.id = id;
        this.userId = userId;
        this.lng = lng;
        this.lat = lat;
        this.diseaseCategory = diseaseCategory;
        this.district = district;
        this.town = town;
        this.village = village;
        this.smallMark = smallMark;
        this.standardMark = standardMark;
        this.standardMarkArea = standardMarkArea;
        this.monitorArea = monitorArea;
        this.treeRace = treeRace;
        this.diseaseRatio = diseaseRatio;
        this.surveyPersonnel = surveyPersonnel;
        this.surveyTime = surveyTime;

        // The six tallies are stored as given with no range check, so negative or inconsistent
        // counts are kept as they are.
        this.isInfectSum = isInfectSum;
        this.notInfectSum = notInfectSum;
        this.harmDegreeNeglectSum = harmDegreeNeglectSum;
        this.harmDegreeMildSum = harmDegreeMildSum;
        this.harmDegreeModerateSum = harmDegreeModerateSum;
        this.harmDegreeSeriousSum = harmDegreeSeriousSum;

        this.addTreeRace = addTreeRace;
        this.sampleJson = sampleJson;

        // shouldMonitorArea stays text while monitorCoverRatio is a double that is passed in, not
        // computed from monitorArea and shouldMonitorArea.
        this.shouldMonitorArea=shouldMonitorArea;
        this.monitorCoverRatio=monitorCoverRatio;
    }

    /**
     * Leaves every reference field null, the int tallies 0, and lng, lat and monitorCoverRatio
     * 0.0, so a record built this way needs a setter call for each value it should carry.
     */
    public ExBhSheetDao(){

    }

    /**
     * Returns the boxed Long as stored, which is null until set; a caller that unboxes it into a
     * long would then get a NullPointerException.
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

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getDiseaseCategory() {
        return diseaseCategory;
    }

    public void setDiseaseCategory(String diseaseCategory) {
        this.diseaseCategory = diseaseCategory;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public String getStandardMark() {
        return standardMark;
    }

    public void setStandardMark(String standardMark) {
        this.standardMark = standardMark;
    }

    public String getStandardMarkArea() {
        return standardMarkArea;
    }

    public void setStandardMarkArea(String standardMarkArea) {
        this.standardMarkArea = standardMarkArea;
    }

    public String getTreeRace() {
        return treeRace;
    }

    public void setTreeRace(String treeRace) {
        this.treeRace = treeRace;
    }

    public String getDiseaseRatio() {
        return diseaseRatio;
    }

    public void setDiseaseRatio(String diseaseRatio) {
        this.diseaseRatio = diseaseRatio;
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

    /**
     * A plain int, so an unset tally reads 0 rather than null.
     */
    public int getIsInfectSum() {
        return isInfectSum;
    }

    public void setIsInfectSum(int isInfectSum) {
        this.isInfectSum = isInfectSum;
    }

    public int getNotInfectSum() {
        return notInfectSum;
    }

    public void setNotInfectSum(int notInfectSum) {
        this.notInfectSum = notInfectSum;
    }

    public int getHarmDegreeNeglectSum() {
        return harmDegreeNeglectSum;
    }

    public void setHarmDegreeNeglectSum(int harmDegreeNeglectSum) {
        this.harmDegreeNeglectSum = harmDegreeNeglectSum;
    }

    public int getHarmDegreeMildSum() {
        return harmDegreeMildSum;
    }

    public void setHarmDegreeMildSum(int harmDegreeMildSum) {
        this.harmDegreeMildSum = harmDegreeMildSum;
    }

    public int getHarmDegreeModerateSum() {
        return harmDegreeModerateSum;
    }

    public void setHarmDegreeModerateSum(int harmDegreeModerateSum) {
        this.harmDegreeModerateSum = harmDegreeModerateSum;
    }

    public int getHarmDegreeSeriousSum() {
        return harmDegreeSeriousSum;
    }

    public void setHarmDegreeSeriousSum(int harmDegreeSeriousSum) {
        this.harmDegreeSeriousSum = harmDegreeSeriousSum;
    }

    public String getAddTreeRace() {
        return addTreeRace;
    }

    public void setAddTreeRace(String addTreeRace) {
        this.addTreeRace = addTreeRace;
    }

    /**
     * Returned exactly as stored; this class never parses the text, so its JSON shape is whatever
     * the caller put in.
     */
    public String getSampleJson() {
        return sampleJson;
    }

    public void setSampleJson(String sampleJson) {
        this.sampleJson = sampleJson;
    }

    /**
     * Builds the text by string concatenation, so null fields print as "null" and text fields are
     * wrapped in single quotes; monitorArea, shouldMonitorArea and monitorCoverRatio do not appear
     * in the output.
     */
    @Override
    public String toString() {
        return "ExBhSheetDao{" +
                "id=" + id +
                ", userId=" + userId +
                ", lng=" + lng +
                ", lat=" + lat +
                ", diseaseCategory='" + diseaseCategory + '\'' +
                ", district='" + district + '\'' +
                ", town='" + town + '\'' +
                ", village='" + village + '\'' +
                ", smallMark='" + smallMark + '\'' +
                ", standardMark='" + standardMark + '\'' +
                ", standardMarkArea='" + standardMarkArea + '\'' +
                ", treeRace='" + treeRace + '\'' +
                ", diseaseRatio='" + diseaseRatio + '\'' +
                ", surveyPersonnel='" + surveyPersonnel + '\'' +
                ", surveyTime='" + surveyTime + '\'' +
                ", isInfectSum=" + isInfectSum +
                ", notInfectSum=" + notInfectSum +
                ", harmDegreeNeglectSum=" + harmDegreeNeglectSum +
                ", harmDegreeMildSum=" + harmDegreeMildSum +
                ", harmDegreeModerateSum=" + harmDegreeModerateSum +
                ", harmDegreeSeriousSum=" + harmDegreeSeriousSum +
                ", addTreeRace='" + addTreeRace + '\'' +
                ", sampleJson='" + sampleJson + '\'' +
                '}';
    }

    public String getMonitorArea() {
        return monitorArea;
    }

    public void setMonitorArea(String monitorArea) {
        this.monitorArea = monitorArea;
    }

    public String getShouldMonitorArea() {
        return shouldMonitorArea;
    }

    public void setShouldMonitorArea(String shouldMonitorArea) {
        this.shouldMonitorArea = shouldMonitorArea;
    }

    /**
     * Returns the ratio exactly as it was passed in or set, with no rounding or range limit, so
     * values above 1 or below 0 are kept.
     */
    public double getMonitorCoverRatio() {
        return monitorCoverRatio;
    }

    public void setMonitorCoverRatio(double monitorCoverRatio) {
        this.monitorCoverRatio = monitorCoverRatio;
    }
}
