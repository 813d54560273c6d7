/*
 * Mutable record of one track segment: begin and end times, the recorded points, the marks, the
 * summed length, the area text and an entity name, all set through setters. Closing a segment
 * means setting endTime, e.g. begin 1,000,000 and end 1,600,000 give 600,000 ms, ten minutes.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * One recorded track segment, kept with gson inside UserTrackInfo. endTime stays 0 while the
 * segment is open. Track times are milliseconds, trace times seconds.
 */
public class TrackRecordInfo {

    private long beginTime;
    private long endTime;
    private List<RecordInfo> recordInfoList;
    /**
     * Marks use the same RecordInfo type as the points, so the list they sit in is what tells them
     * apart.
     */
    private List<RecordInfo> markInfoList;
    /**
     * Length in metres.
     */
    private double diSumLatng;
    /**
     * Area text, e.g. "12.34".
     */
    private String areaLatng;
    private String entityName;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<RecordInfo> getRecordInfoList() {
        return recordInfoList;
    }

    public void setRecordInfoList(List<RecordInfo> recordInfoList) {
        this.recordInfoList = recordInfoList;
    }

    public List<RecordInfo> getMarkInfoList() {
        return markInfoList;
    }

    public void setMarkInfoList(List<RecordInfo> markInfoList) {
        this.markInfoList = markInfoList;
    }

    public double getDiSumLatng() {
        return diSumLatng;
    }

    public void setDiSumLatng(double diSumLatng) {
        this.diSumLatng = diSumLatng;
    }

    public String getAreaLatng() {
        return areaLatng;
    }

    public void setAreaLatng(String areaLatng) {
        this.areaLatng = areaLatng;
    }

    /**
     * entityName has no getter, yet as a field it is still written out when the object is stored.
     */
    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
