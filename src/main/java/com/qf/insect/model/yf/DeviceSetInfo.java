/*
 * A mutable settings record for one device, keyed by an int id and an imei String, with sixteen
 * further int settings. Each field has a plain getter and setter with no range checks, so any int
 * is accepted and bounds must be enforced where values are entered or sent.
 */
package com.qf.insect.model.yf;

public class DeviceSetInfo {

    /**
     * id is a primitive int, so a record whose id was never set reads 0 and cannot be told apart
     * from one with id 0.
     */
    private int id;
    private String imei;
    /**
     * workMode and timerMode accept any int; no set of allowed values is enforced in this class.
     */
    private int workMode;
    private int timerMode;
    private int st;
    private int et;
    private int collt;
    private int htim;
    private int hst;
    private int tph;
    private int tpl;
    private int datt;
    private int imgres;
    /**
     * ts, begin, end and ds share names and the int type with DeviceDetail, so those four values
     * can be copied between the classes without conversion.
     */
    private int ts;
    private int hours;
    private int begin;
    private int end;
    private int ds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getTimerMode() {
        return timerMode;
    }

    public void setTimerMode(int timerMode) {
        this.timerMode = timerMode;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getEt() {
        return et;
    }

    public void setEt(int et) {
        this.et = et;
    }

    public int getCollt() {
        return collt;
    }

    public void setCollt(int collt) {
        this.collt = collt;
    }

    public int getHtim() {
        return htim;
    }

    public void setHtim(int htim) {
        this.htim = htim;
    }

    public int getHst() {
        return hst;
    }

    public void setHst(int hst) {
        this.hst = hst;
    }

    public int getTph() {
        return tph;
    }

    public void setTph(int tph) {
        this.tph = tph;
    }

    public int getTpl() {
        return tpl;
    }

    public void setTpl(int tpl) {
        this.tpl = tpl;
    }

    public int getDatt() {
        return datt;
    }

    public void setDatt(int datt) {
        this.datt = datt;
    }

    public int getImgres() {
        return imgres;
    }

    public void setImgres(int imgres) {
        this.imgres = imgres;
    }

    public int getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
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

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }
}
