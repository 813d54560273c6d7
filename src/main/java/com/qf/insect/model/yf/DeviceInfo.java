package com.qf.insect.model.yf;

/**
 * One device of the distribution list (api/yf/device/distribution) and of a marker click
 * (api/yf/device/click). dtype 2 is an insect-killing lamp, 3 a forecast lamp.
 */
public class DeviceInfo {

    private String imei;
    private int dtype;
    private String deviceName;
    private long reportTime;
    private int status;
    private String lat;
    private String lng;
    private String location;

    public String getImei() {
        return imei;
    }

    public int getDtype() {
        return dtype;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getReportTime() {
        return reportTime;
    }

    public int getStatus() {
        return status;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLocation() {
        return location;
    }
}
