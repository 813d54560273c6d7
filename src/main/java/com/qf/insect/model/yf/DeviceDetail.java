/*
 * A mutable record of device status and counters, with fifteen int fields and five String fields.
 * Each field has a plain getter and setter and no checks or conversion. Several names also appear
 * in ChartDetail or DeviceSetInfo, but the types do not always match, so copying between these
 * classes has to be done field by field.
 */
package com.qf.insect.model.yf;

public class DeviceDetail {

    private int ts;//timeStep 时间步长
    private int lps;//通电时间
    private int tps;//停电时间
    private int rps;//表示同拍摄图片间隔
    private int gs;//虫密度
    private int hs;//灯照时间
    private int upds;//上传相片数量
    private int dnds;//下载相片数量
    /**
     * csq and dver are the only status values kept as Strings, so a missing value is null; every
     * int field here reads 0 when unset.
     */
    private String csq;//	网络场强
    private String dver;//	当前软件版本
    /**
     * ws, ds, tt, tbs and dps are ints here but Strings in ChartDetail, so moving values between
     * the two classes needs parsing one way and formatting the other.
     */
    private int ws;//	全息风速传感器从上电到现在的累计工作时间hours
    private int ds;//	全息风向传感器从上电到现在的累计工作时间hours
    private int tt;//	太阳能板电压采集模块从上电到现在的累计工作时间hours
    private int tbs;//	全息图片拍摄装置从上电到现在的累计拍摄张数
    private int dps;//	紫外电击灭虫装置从上电到现在的累计工作时间hours
    /**
     * begin and end have the same names and int type as the fields in DeviceSetInfo, so they copy
     * across directly; both read 0 when never set.
     */
    private int begin;
    private int end;
    /**
     * imei, deviceName and reportTime match ChartDetail's String fields of the same names and
     * accessors.
     */
    private String imei;
    private String deviceName;
    private String reportTime;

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

    public int getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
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

    public int getGs() {
        return gs;
    }

    public void setGs(int gs) {
        this.gs = gs;
    }

    public int getHs() {
        return hs;
    }

    public void setHs(int hs) {
        this.hs = hs;
    }

    public int getUpds() {
        return upds;
    }

    public void setUpds(int upds) {
        this.upds = upds;
    }

    public int getDnds() {
        return dnds;
    }

    public void setDnds(int dnds) {
        this.dnds = dnds;
    }

    public String getCsq() {
        return csq;
    }

    public void setCsq(String csq) {
        this.csq = csq;
    }

    public String getDver() {
        return dver;
    }

    public void setDver(String dver) {
        this.dver = dver;
    }

    public int getWs() {
        return ws;
    }

    public void setWs(int ws) {
        this.ws = ws;
    }

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public int getTt() {
        return tt;
    }

    public void setTt(int tt) {
        this.tt = tt;
    }

    public int getTbs() {
        return tbs;
    }

    public void setTbs(int tbs) {
        this.tbs = tbs;
    }

    public int getDps() {
        return dps;
    }

    public void setDps(int dps) {
        this.dps = dps;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
