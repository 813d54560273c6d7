package com.qf.insect.model.yf;

/**
 * SIM card of a forecast lamp. status runs 0 to 7; the three traffic figures are shown with "Mb"
 * appended; endTime is a millisecond stamp.
 */
public class SimDetail {

    private String iccid;
    private int status;
    private String data;
    private String usageData;
    private String remainingData;
    private long endTime;

    public String getIccid() {
        return iccid;
    }

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getUsageData() {
        return usageData;
    }

    public String getRemainingData() {
        return remainingData;
    }

    public long getEndTime() {
        return endTime;
    }
}
