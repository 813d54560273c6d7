/*
 * Each sheet is a flat set of header fields plus its sample rows packed into one JSON string, and
 * greenDAO stores it through ExRabbitSheetDaoDao with one field per column. Nearly all values,
 * including areas, counts, rates and coordinates, are Strings kept as entered, and this class does
 * no parsing or range check. The id is null for a new sheet and is filled with the row id once the
 * sheet is inserted.
 */
package com.qf.insect.model.ex;

/**
 * One rabbit damage survey sheet kept on the phone until it is uploaded.
 */
public class ExRabbitSheetDao {
    /**
     * Stays null until the first insert; the DAO treats a null id as meaning the sheet has no row
     * yet.
     */
    private Long id;    //样地id
    private Long userId;    //用户id
    private String type;
    private String area;
    private String town;
    private String village;
    private String smallMark;
    private String treeRace;
    private String areaNo;
    /**
     * Stored as text here, while the server answer holds landArea and detectionArea as ints, so a
     * value of 12 is kept here as "12".
     */
    private String landArea;
    private String detectionArea;
    private String shouldMonitorArea;
    /**
     * The only numeric field apart from the ids. It is a primitive double, so it defaults to 0.0
     * and maps to a NOT NULL column; a missing ratio cannot be told apart from 0.
     */
    private double monitorCoverRatio;
    private String rabbitNum;
    private String lng;
    private String lat;
    private String damagedRate;
    private String damageDead;
    private String surveyPersonnel;
    /**
     * Held as a String, unlike the long createTime of the server answer; its format is whatever
     * the caller wrote.
     */
    private String surveyTime;
    /**
     * Kept as one opaque TEXT value; this class neither builds nor parses it.
     */
    private String json;    //样方记录（json）

    /**
     * Parameters follow the column ordinals 0 to 20, and readEntity passes cursor values into them
     * by position. Because most of them are Strings, swapping two would still compile and would
     * silently mix up fields.
     */
    public ExRabbitSheetDao(Long id, Long userId, String type, String area, String town, String village, String smallMark, String treeRace, String areaNo, String landArea, String detectionArea, String shouldMonitorArea, double monitorCoverRatio, String rabbitNum, String lng, String lat, String damagedRate, String damageDead, String surveyPersonnel, String surveyTime, String json) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.area = area;
        this.town = town;
        this.village = village;
        this.smallMark = smallMark;
        this.treeRace = treeRace;
        this.areaNo = areaNo;
        this.landArea = landArea;
        this.detectionArea = detectionArea;
        this.shouldMonitorArea = shouldMonitorArea;
        this.monitorCoverRatio = monitorCoverRatio;
        this.rabbitNum = rabbitNum;
        this.lng = lng;
        this.lat = lat;
        this.damagedRate = damagedRate;
        this.damageDead = damageDead;
        this.surveyPersonnel = surveyPersonnel;
        this.surveyTime = surveyTime;
        this.json = json;
    }

    /**
     * Leaves every reference field null and the ratio at 0.0, so a sheet built this way and then
     * inserted gets a fresh id.
     */
    public ExRabbitSheetDao() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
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

    public String getShouldMonitorArea() {
        return shouldMonitorArea;
    }

    public void setShouldMonitorArea(String shouldMonitorArea) {
        this.shouldMonitorArea = shouldMonitorArea;
    }

    public double getMonitorCoverRatio() {
        return monitorCoverRatio;
    }

    public void setMonitorCoverRatio(double monitorCoverRatio) {
        this.monitorCoverRatio = monitorCoverRatio;
    }

    public String getRabbitNum() {
        return rabbitNum;
    }

    public void setRabbitNum(String rabbitNum) {
        this.rabbitNum = rabbitNum;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDamagedRate() {
        return damagedRate;
    }

    public void setDamagedRate(String damagedRate) {
        this.damagedRate = damagedRate;
    }

    public String getDamageDead() {
        return damageDead;
    }

    public void setDamageDead(String damageDead) {
        this.damageDead = damageDead;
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

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
