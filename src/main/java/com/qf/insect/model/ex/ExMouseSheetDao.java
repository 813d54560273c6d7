/*
 * Holds one sheet in the form greenDAO reads and writes. ExMouseSheetDaoDao builds it through the
 * full constructor when it loads a row, and reads it back through the getters when it saves. Every
 * survey value is kept as text, and the nested records are stored as a single string in record
 * rather than in a separate table.
 */
package com.qf.insect.model.ex;

/**
 * One zokor (mole-rat) damage survey sheet kept on the phone until it is uploaded.
 */
public class ExMouseSheetDao {
    /**
     * Null until the sheet is first inserted. After that, the DAO writes the new row id back here.
     */
    private Long id;    //样地id
    /**
     * userId is boxed, so a sheet can be saved with no user and is then stored as NULL.
     */
    private Long userId;    //用户id
    private String area;
    private String town;
    private String village;
    private String smallMark;
    private String treeRace;
    /**
     * landArea, detectionArea, mouseDensity, damagedRate and damagedDeath hold numbers as text.
     * This class neither parses nor checks them, so an empty or non-numeric value is stored
     * unchanged.
     */
    private String landArea;
    private String detectionArea;
    private String mouseDensity;
    /**
     * Coordinates stay as text, so they keep whatever precision they were written with.
     */
    private String longitude;
    private String latitude;
    private String investigationName;
    private String damagedRate;
    private String damagedDeath;
    private String surveyPersonnel;
    /**
     * Held as text, not as a stamp, so its format is whatever the caller supplied.
     */
    private String surveyTime;    //调查时间
    private String record;    //样方记录（json）

    /**
     * The parameter order is the column order, 0 to 17, that ExMouseSheetDaoDao.readEntity passes
     * in. Because nearly all parameters are String, reordering them would compile and silently
     * swap fields on load.
     */
    public ExMouseSheetDao(Long id, Long userId, String area, String town, String village, String smallMark, String treeRace, String landArea, String detectionArea, String mouseDensity, String longitude, String latitude, String investigationName, String damagedRate, String damagedDeath, String surveyPersonnel, String surveyTime, String record) {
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
        this.record = record;
    }

    /**
     * Lets a sheet be built empty and filled through the setters. Every field starts as null.
     */
    public ExMouseSheetDao() {
    }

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

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
