// Stand-in for the Baidu trace SDK's HistoryTrackRequest: which entity's points to return, from
// when to when (Unix seconds), and which page of them.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class HistoryTrackRequest {

    private long mServiceId;
    private String mEntityName;
    private long mStartTime;
    private long mEndTime;
    private boolean mProcessed;
    private int mPageIndex = 1;
    private int mPageSize = 100;
    private ProcessOption mProcessOption;
    private SupplementMode mSupplementMode;

    public void setServiceId(long serviceId) {
        mServiceId = serviceId;
    }

    public long getServiceId() {
        return mServiceId;
    }

    public void setEntityName(String entityName) {
        mEntityName = entityName;
    }

    public String getEntityName() {
        return mEntityName;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    /**
     * Processed, process option and supplement mode are stored but never read in this stub, unlike
     * the Yingyan SDK, where processed true returns a corrected track.
     */
    public void setProcessed(boolean processed) {
        mProcessed = processed;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setProcessOption(ProcessOption processOption) {
        mProcessOption = processOption;
    }

    public void setSupplementMode(SupplementMode supplementMode) {
        mSupplementMode = supplementMode;
    }
}
