/*
 * Holds one survey-sheet record as plain fields with getters and setters: an optional id and user
 * id, a coordinate pair, location and plot names, area texts, and several fields whose comments
 * describe bracketed list text. Values go in either through the all-fields constructor or through
 * the no-argument constructor followed by setters, and they come out through the getters and
 * toString. The class does no checking or parsing of its own.
 */
package com.qf.insect.model.ex;

/**
 * The record mapped by ExBhSheetDaoDao stores six separate int counts, whereas this type keeps its
 * harm-degree and infection totals as strings (harmDegree, insectNumSum).
 */
public class ExChSheetDao {

    /**
     * Declared as Long rather than long, so null can mean the record has no id yet.
     */
    private Long id;

    /**
     * Also a Long, so null is allowed here.
     */
    private Long userId;//用户id

    /**
     * A primitive double, so a record built with the no-argument constructor has 0.0 here and in
     * lat until they are set.
     */
    private double lng;//经纬度

    private double lat;

    private String insectPestCategory;//病虫害种类
    private String district;//所属区县

    private String town;//所属乡镇

    private String village;//所属村

    private String smallMark;//小班地块名

    private String standardMark;//标准地块名

    /**
     * Areas are kept as text, so any arithmetic on them needs parsing by the caller;
     * monitorCoverRatio is the only ratio held as a number.
     */
    private String standardMarkArea;//标准地面积

    private String monitorArea;//监测面积

    private String treeRace;//树种

    private String insectRatio;//病虫害不同虫态的比例 [{"虫态","比例"},{"虫态","比例"}]

    private String surveyPersonnel;//调查人员

    private String surveyTime;//调查时间

    /**
     * Held as one unparsed string; nothing in this class checks the list layout described in the
     * comment.
     */
    private String addTreeRace;//新增树种 [{"xx","a","c","s","d"},{"yy"....}]

    private String sampleJson;//样本数量

    /**
     * insectRatio and insectStatus share the same documented list layout but are separate fields
     * with separate setters, so setting one does not change the other.
     */
    private String insectStatus;//不同虫态的比例 [{"虫态","比例"},{"虫态","比例"}]

    private String harmDegree;//不同危害程度树木数量 [{"为害程度","树木数量"},{"为害程度","树木数量"}]

    /**
     * A String even though it holds a total, so it may be null or non-numeric.
     */
    private String insectNumSum;//累计病虫树数:xxxxx

    private String shouldMonitorArea;//应监测面积

    private double monitorCoverRatio; //监测覆盖率

    /**
     * Assigns all 23 fields in declaration order. The parameter list is long and positional, so
     * swapping two String arguments still compiles but stores the values in the wrong fields.
     */
    public ExChSheetDao(Long id, Long userId, double lng, double lat,
            String insectPestCategory, String district, String town,
            String village, String smallMark, String standardMark,
            String standardMarkArea, String monitorArea, String treeRace,
            String insectRatio, String surveyPersonnel, String surveyTime,
            String addTreeRace, String sampleJson, String insectStatus,
            String harmDegree, String insectNumSum, String shouldMonitorArea,
            double monitorCoverRatio) {
        this.id = id;
        this.userId = userId;
        this.lng = lng;
        this.lat = lat;
        this.insectPestCategory = insectPestCategory;
        this.district = district;
        this.town = town;
        this.village = village;
        this.smallMark = smallMark;
        this.standardMark = standardMark;
        this.standardMarkArea = standardMarkArea;
        this.monitorArea = monitorArea;
        this.treeRace = treeRace;
        this.insectRatio = insectRatio;
        this.surveyPersonnel = surveyPersonnel;
        this.surveyTime = surveyTime;
        this.addTreeRace = addTreeRace;
        this.sampleJson = sampleJson;
        this.insectStatus = insectStatus;
        this.harmDegree = harmDegree;
        this.insectNumSum = insectNumSum;
        this.shouldMonitorArea = shouldMonitorArea;
        this.monitorCoverRatio = monitorCoverRatio;
    }

    /**
     * Leaves id, userId and every String null, and lng, lat and monitorCoverRatio at 0.0.
     */
    public ExChSheetDao() {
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

    public String getInsectPestCategory() {
        return insectPestCategory;
    }

    public void setInsectPestCategory(String insectPestCategory) {
        this.insectPestCategory = insectPestCategory;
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

    public String getMonitorArea() {
        return monitorArea;
    }

    public void setMonitorArea(String monitorArea) {
        this.monitorArea = monitorArea;
    }

    public String getTreeRace() {
        return treeRace;
    }

    public void setTreeRace(String treeRace) {
        this.treeRace = treeRace;
    }

    public String getInsectRatio() {
        return insectRatio;
    }

    public void setInsectRatio(String insectRatio) {
        this.insectRatio = insectRatio;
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

    public String getAddTreeRace() {
        return addTreeRace;
    }

    public void setAddTreeRace(String addTreeRace) {
        this.addTreeRace = addTreeRace;
    }

    public String getSampleJson() {
        return sampleJson;
    }

    public void setSampleJson(String sampleJson) {
        this.sampleJson = sampleJson;
    }

    public String getInsectStatus() {
        return insectStatus;
    }

    public void setInsectStatus(String insectStatus) {
        this.insectStatus = insectStatus;
    }

    public String getHarmDegree() {
        return harmDegree;
    }

    public void setHarmDegree(String harmDegree) {
        this.harmDegree = harmDegree;
    }

    public String getInsectNumSum() {
        return insectNumSum;
    }

    public void setInsectNumSum(String insectNumSum) {
        this.insectNumSum = insectNumSum;
    }

    /**
     * String fields are wrapped in single quotes while numeric and Long fields are not, so a null
     * String shows as 'null' and a null id as null.
     */
    @Override
    public String toString() {
        return "ExChSheetDao{" +
                "id=" + id +
                ", userId=" + userId +
                ", lng=" + lng +
                ", lat=" + lat +
                ", insectPestCategory='" + insectPestCategory + '\'' +
                ", district='" + district + '\'' +
                ", town='" + town + '\'' +
                ", village='" + village + '\'' +
                ", smallMark='" + smallMark + '\'' +
                ", standardMark='" + standardMark + '\'' +
                ", standardMarkArea='" + standardMarkArea + '\'' +
                ", monitorArea='" + monitorArea + '\'' +
                ", treeRace='" + treeRace + '\'' +
                ", insectRatio='" + insectRatio + '\'' +
                ", surveyPersonnel='" + surveyPersonnel + '\'' +
                ", surveyTime='" + surveyTime + '\'' +
                ", addTreeRace='" + addTreeRace + '\'' +
                ", sampleJson='" + sampleJson + '\'' +
                ", insectStatus='" + insectStatus + '\'' +
                ", harmDegree='" + harmDegree + '\'' +
                ", insectNumSum='" + insectNumSum + '\'' +
                '}';
    }

    public String getShouldMonitorArea() {
        return shouldMonitorArea;
    }

    public void setShouldMonitorArea(String shouldMonitorArea) {
        this.shouldMonitorArea = shouldMonitorArea;
    }

    /**
     * Returns the stored double as is; the setter below enforces no range.
     */
    public double getMonitorCoverRatio() {
        return monitorCoverRatio;
    }

    public void setMonitorCoverRatio(double monitorCoverRatio) {
        this.monitorCoverRatio = monitorCoverRatio;
    }
}
