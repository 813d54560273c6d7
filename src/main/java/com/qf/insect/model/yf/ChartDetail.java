/*
 * A mutable record of one device reading, used as the device part of ChartCqDetailModel.Data. It
 * holds sixteen String fields and three int fields. Each field has a plain getter and setter with
 * no validation or conversion, so any parsing or formatting of the values happens in the code that
 * uses this class.
 */
package com.qf.insect.model.yf;

public class ChartDetail {

    /**
     * reportTime is stored as text here, unlike the long reportTime in
     * ChartCqDetailModel.Data.AtahInfo, so comparing or sorting the two needs a conversion.
     */
    private String reportTime;
    private String deviceName;
    private String ds;
    private String at;
    private String bv;
    private String hrt;
    /**
     * lng and lat are Strings, so numeric use needs parsing, which fails on null or non-numeric
     * text.
     */
    private String lng;
    private String lat;
    private String ws;
    private String tt;
    private String cv;
    private String imei;
    private String dps;
    private String tbs;
    private String ah;

    /**
     * ct is kept as a String, so an absent value reads as null rather than 0, unlike the int
     * fields below.
     */
    private String ct;//	红外触发次数
    /**
     * These three int fields default to 0 when never set, so a stored 0 cannot be told apart from
     * a value that was never supplied.
     */
    private int tps;//	杀虫灯工作时间
    private int rps;//同拍摄图片间隔
    private int lps;// 同频闪间隔

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public int getLps() {
        return lps;
    }

    public void setLps(int lps) {
        this.lps = lps;
    }

    public int getTps() {
        return tps;
    }

    public void setTps(int tps) {
        this.tps = tps;
    }

    public int getRps() {
        return rps;
    }

    public void setRps(int rps) {
        this.rps = rps;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getAh() {
        return ah;
    }

    public void setAh(String ah) {
        this.ah = ah;
    }

    public String getHrt() {
        return hrt;
    }

    public void setHrt(String hrt) {
        this.hrt = hrt;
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

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getWs() {
        return ws;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getTbs() {
        return tbs;
    }

    public void setTbs(String tbs) {
        this.tbs = tbs;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
}
