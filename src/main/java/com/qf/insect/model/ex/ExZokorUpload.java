/*
 * Holds one plot record as a flat object: counts are ints, while coefficient, capture rate, plot
 * number and memo are Strings, together with the damage and death level codes. Its fields match
 * the like-named ones in ExZokorDetailModel.Data.Sample, but it leaves out standardId, the hole,
 * clip and flea values and createTime, and it does not implement Serializable. Each accessor only
 * returns or replaces its field.
 */
package com.qf.insect.model.ex;

/**
 * Has no superclass other than Object, so unlike the response models it inherits nothing from
 * BaseModel.
 */
public class ExZokorUpload {
    /**
     * Fields left unset read as 0, so a caller cannot tell an unset id or dataIndex from a real 0.
     */
    private int id;
    private int dataIndex;
    private int moundNum;//堆数
    private int caveNum;//洞道数
    private int arrowNum;//鼠箭数
    private int catchingNum;//捕获数
    private int femaleNum;//雌
    private int maleNum;//雄
    private String areaNo;//标准地号
    private String coefficient;//系数
    private int nightNum;//过夜数
    private String captureRate;//捕获率
    /**
     * An unset damageType or deathType reads 0, which is not one of the listed codes; the setters
     * accept any int without checking it.
     */
    private int damageType;//危害程度     1 轻度        2 中度       3 重度        4 极重度
    private int deathType;//死亡程序     1 较慢         2 一般        3 较快
    private String memo;//备注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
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

    public int getCatchingNum() {
        return catchingNum;
    }

    public void setCatchingNum(int catchingNum) {
        this.catchingNum = catchingNum;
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

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
