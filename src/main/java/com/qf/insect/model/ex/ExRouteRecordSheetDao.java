/*
 * A plain data holder for one survey point record: the user id, longitude and latitude, the town
 * and village, forest and sub-plot marks, tree attributes, surveyor and survey time, plus two
 * free-text fields. ExRouteRecordSheetDaoDao persists it. It writes through the getters and
 * rebuilds objects either with the 16-argument constructor or with the setters on an existing
 * instance.
 */
package com.qf.insect.model.ex;

public class ExRouteRecordSheetDao {
    /**
     * Null means the record has not been inserted yet. The DAO's hasKey tests for null, and
     * updateKeyAfterInsert fills in the row id after an insert.
     */
    private Long id;
    // 用户id
    private Long userId;
    // 点位经度
    private double lng;
    // 点位纬度
    private double lat;
    // 乡镇
    private String town;
    // 村
    private String village;
    // 林班
    private String forestMark;
    // 小班
    private String smallMark;
    // 小班面积
    private String smallMarkArea;
    // 树种
    private String treeRace;
    // 龄级
    private String treeAge;
    // 林种属性
    private String treeNature;
    // 调查人员
    private String surveyPersonnel;
    // 调查时间
    private String surveyTime;
    /**
     * Stored as-is in the ADD_TREE_RACE text column; nothing here constrains its content.
     */
    private String addTreeRace;
    /**
     * Raw JSON text that is never parsed here. The DAO writes it unchanged to the SAMPLE_JSON
     * column, and null stays null.
     */
    private String sampleJson;

    /**
     * Parameter order matches column order 0 to 15, which the DAO's readEntity relies on when it
     * passes cursor values by position. Reordering parameters would put values into the wrong
     * fields.
     */
    public ExRouteRecordSheetDao(Long id, Long userId, double lng, double lat, String town, String village, String forestMark,
                                 String smallMark, String smallMarkArea, String treeRace, String treeAge, String treeNature,
                                 String surveyPersonnel, String surveyTime, String addTreeRace, String sampleJson) {
        this.id = id;
        this.userId = userId;
        this.lng = lng;
        this.lat = lat;
        this.town = town;
        this.village = village;
        this.forestMark = forestMark;
        this.smallMark = smallMark;
        this.smallMarkArea = smallMarkArea;
        this.treeRace = treeRace;
        this.treeAge = treeAge;
        this.treeNature = treeNature;
        this.surveyPersonnel = surveyPersonnel;
        this.surveyTime = surveyTime;
        this.addTreeRace = addTreeRace;
        this.sampleJson = sampleJson;
    }

    /**
     * Leaves every reference field null and lng and lat at 0.0; the setters then fill it, as the
     * DAO's in-place readEntity does.
     */
    public ExRouteRecordSheetDao() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Called by the DAO after an insert with the new row id, which replaces any null here.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public double getLng() {
        return this.lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return this.lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getTown() {
        return this.town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getVillage() {
        return this.village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getForestMark() {
        return this.forestMark;
    }

    public void setForestMark(String forestMark) {
        this.forestMark = forestMark;
    }

    public String getSmallMark() {
        return this.smallMark;
    }

    public void setSmallMark(String smallMark) {
        this.smallMark = smallMark;
    }

    public String getSmallMarkArea() {
        return this.smallMarkArea;
    }

    public void setSmallMarkArea(String smallMarkArea) {
        this.smallMarkArea = smallMarkArea;
    }

    public String getTreeRace() {
        return this.treeRace;
    }

    public void setTreeRace(String treeRace) {
        this.treeRace = treeRace;
    }

    public String getTreeAge() {
        return this.treeAge;
    }

    public void setTreeAge(String treeAge) {
        this.treeAge = treeAge;
    }

    public String getTreeNature() {
        return this.treeNature;
    }

    public void setTreeNature(String treeNature) {
        this.treeNature = treeNature;
    }

    public String getSurveyPersonnel() {
        return this.surveyPersonnel;
    }

    public void setSurveyPersonnel(String surveyPersonnel) {
        this.surveyPersonnel = surveyPersonnel;
    }

    public String getSurveyTime() {
        return this.surveyTime;
    }

    public void setSurveyTime(String surveyTime) {
        this.surveyTime = surveyTime;
    }

    public String getAddTreeRace() {
        return this.addTreeRace;
    }

    public void setAddTreeRace(String addTreeRace) {
        this.addTreeRace = addTreeRace;
    }

    public String getSampleJson() {
        return this.sampleJson;
    }

    public void setSampleJson(String sampleJson) {
        this.sampleJson = sampleJson;
    }
}
