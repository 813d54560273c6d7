/*
 * Carries the values of one mouse sample row as private fields, written only through setters; the
 * class has no getters or logic of its own. Nothing is checked on the way in, so negative counts
 * or rates are kept as given. A field whose setter is never called keeps its default of 0, 0.0 or
 * null.
 */
package com.qf.insect.model.ex;

/**
 * Upload form for one mouse sample row of an edited record (element of record.list).
 */
public class ExMouseUpload {

    private int id;
    private int dataIndex;
    private String areaNo;
    /**
     * 有效洞口
     */
    private int holesNum;
    private int caveNum;
    private int femaleNum;
    private int maleNum;
    private int catchingNum;
    /**
     * 洞口系数
     */
    private double holesCoefficient;
    /**
     * 剪趾率
     */
    private double clipRate;
    private int verminNum;
    /**
     * memo may be null or empty and is stored exactly as passed.
     */
    private String memo;
    /**
     * deathType and damageType are plain int codes; this class gives them no meaning and does not
     * limit their range.
     */
    private int deathType;
    private int damageType;

    public void setId(int id) {
        this.id = id;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public void setHolesNum(int holesNum) {
        this.holesNum = holesNum;
    }

    public void setCaveNum(int caveNum) {
        this.caveNum = caveNum;
    }

    public void setFemaleNum(int femaleNum) {
        this.femaleNum = femaleNum;
    }

    public void setMaleNum(int maleNum) {
        this.maleNum = maleNum;
    }

    public void setCatchingNum(int catchingNum) {
        this.catchingNum = catchingNum;
    }

    public void setHolesCoefficient(double holesCoefficient) {
        this.holesCoefficient = holesCoefficient;
    }

    public void setClipRate(double clipRate) {
        this.clipRate = clipRate;
    }

    public void setVerminNum(int verminNum) {
        this.verminNum = verminNum;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setDeathType(int deathType) {
        this.deathType = deathType;
    }

    public void setDamageType(int damageType) {
        this.damageType = damageType;
    }
}
