/*
 * Plain holder for one record: an add time as a long, coordinates and satellite count kept as
 * strings, plus a record id and a mark name.
 */
package com.qf.insect.model;

public class RecordInfo {
    private long addTime;
    /**
     * Latitude and longitude are strings, so callers must parse them before any arithmetic; each
     * is null until set.
     */
    private String lat, lng;
    private String satelliteSum;
    private String recordId;
    private String markName;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getSatelliteSum() {
        return satelliteSum;
    }

    public void setSatelliteSum(String satelliteSum) {
        this.satelliteSum = satelliteSum;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

}
