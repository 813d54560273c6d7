/*
 * Holds one sample row as a plain mutable bean. Every field is reached only through its own getter
 * and setter, with no checks, conversions or derived values, so a getter returns exactly what the
 * matching setter last stored, or the Java default when that setter was never called.
 */
package com.qf.insect.model.ex;

/**
 * One sample row of the zokor and mouse edit screens. Values copied from
 * ExZokorDetailModel.Data.Sample keep its types; show tells whether the row is expanded.
 */
public class ExZokorEdit {

    /**
     * Starts at 0, as every int field here does, until setId is called.
     */
    private int id;
    private String areaNo;
    /**
     * The counts from here to catchingNum are int, so an unset count reads as 0, never null, and a
     * setter cannot store an empty value.
     */
    private int moundNum;
    private int caveNum;
    private int arrowNum;
    private int femaleNum;
    private int maleNum;
    private int catchingNum;
    /**
     * Unlike the counts, coefficient and the fields from captureRate to memo are String: they read
     * null until set and keep whatever text they are given, so any number parsing or formatting of
     * them is left to the caller.
     */
    private String coefficient;
    /**
     * An int count like those above, though it sits among the text fields.
     */
    private int nightNum;
    private String captureRate;
    private String holesNum;
    private String holesCoefficient;
    private String clipRate;
    private String verminNum;
    private String memo;
    /**
     * The two type codes are plain ints with no range check; a code that was never set reads as 0.
     */
    private int damageType;
    private int deathType;
    /**
     * False on a new object, so a row starts collapsed until setShow(true) is called.
     */
    private boolean show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public int getMoundNum() {
        return moundNum;
    }

    public void setMoundNum(int moundNum) {
        this.moundNum = moundNum;
    }

    public int getCaveNum() {
        return caveNum;
    }

    public void setCaveNum(int caveNum) {
        this.caveNum = caveNum;
    }

    public int getArrowNum() {
        return arrowNum;
    }

    public void setArrowNum(int arrowNum) {
        this.arrowNum = arrowNum;
    }

    public int getFemaleNum() {
        return femaleNum;
    }

    public void setFemaleNum(int femaleNum) {
        this.femaleNum = femaleNum;
    }

    public int getMaleNum() {
        return maleNum;
    }

    public void setMaleNum(int maleNum) {
        this.maleNum = maleNum;
    }

    public int getCatchingNum() {
        return catchingNum;
    }

    public void setCatchingNum(int catchingNum) {
        this.catchingNum = catchingNum;
    }

    public String getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(String coefficient) {
        this.coefficient = coefficient;
    }

    public int getNightNum() {
        return nightNum;
    }

    public void setNightNum(int nightNum) {
        this.nightNum = nightNum;
    }

    public String getCaptureRate() {
        return captureRate;
    }

    public void setCaptureRate(String captureRate) {
        this.captureRate = captureRate;
    }

    public String getHolesNum() {
        return holesNum;
    }

    public void setHolesNum(String holesNum) {
        this.holesNum = holesNum;
    }

    public String getHolesCoefficient() {
        return holesCoefficient;
    }

    public void setHolesCoefficient(String holesCoefficient) {
        this.holesCoefficient = holesCoefficient;
    }

    public String getClipRate() {
        return clipRate;
    }

    public void setClipRate(String clipRate) {
        this.clipRate = clipRate;
    }

    public String getVerminNum() {
        return verminNum;
    }

    public void setVerminNum(String verminNum) {
        this.verminNum = verminNum;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getDamageType() {
        return damageType;
    }

    public void setDamageType(int damageType) {
        this.damageType = damageType;
    }

    public int getDeathType() {
        return deathType;
    }

    public void setDeathType(int deathType) {
        this.deathType = deathType;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
