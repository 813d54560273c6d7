/*
 * Groups a status code, a user id and a list of TrackRecordInfo entries.
 */
package com.qf.insect.model;

import java.util.List;

public class UserTrackInfo {
    private int status;
    private List<TrackRecordInfo> trackRecordInfoList;
    private int uid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes show up here; it is null
     * until set.
     */
    public List<TrackRecordInfo> getTrackRecordInfoList() {
        return trackRecordInfoList;
    }

    public void setTrackRecordInfoList(List<TrackRecordInfo> trackRecordInfoList) {
        this.trackRecordInfoList = trackRecordInfoList;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
