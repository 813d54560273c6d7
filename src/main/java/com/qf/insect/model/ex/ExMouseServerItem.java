/*
 * Holds one rodent-survey record, with the counts as int and the two ratios, coefficient and
 * captureRate, as String. Instances are created either empty and then filled through setters, or
 * all at once through the fourteen-argument constructor.
 */
package com.qf.insect.model.ex;

public class ExMouseServerItem{

    /**
     * Has no field comment; it is the first constructor argument and is stored unchanged.
     */
    private int dataIndex;

    //标准公顷地标
    private int areaNo;

    //鼠丘
    private int moundNum;

    //有效洞口
    private int caveNum;

    //设箭
    private int arrowNum;

    //捕获数量
    private int catchingNum;

    //日捕鼠数量
    private int femaleNum;

    //夜捕鼠数量
    private int maleNum;

    //鼠丘系数
    private String coefficient;

    //捕鼠指数
    private int nightNum;

    //捕鼠率
    private String captureRate;

    //是否受害
    private int damageType;

    //是否死亡
    private int deathType;

    //备注
    private String memo;

    /**
     * Leaves every int at 0 and coefficient, captureRate and memo at null, so a record built this
     * way reads as all-zero counts until the setters run.
     */
    public ExMouseServerItem() {
    }

    /**
     * Takes fourteen arguments in field order, eleven of them int, so adjacent int pairs such as
     * femaleNum and maleNum can be swapped without a compile error. Passing 3 and then 5 in those
     * two slots gives getFemaleNum 3 and getMaleNum 5.
     */
    public ExMouseServerItem(int dataIndex, int areaNo, int moundNum, int caveNum, int arrowNum, int catchingNum, int femaleNum, int maleNum, String coefficient, int nightNum, String captureRate, int damageType, int deathType, String memo) {
        this.dataIndex = dataIndex;
        this.areaNo = areaNo;
        this.moundNum = moundNum;
        this.caveNum = caveNum;
        this.arrowNum = arrowNum;
        // Stored as given; it is not summed from femaleNum and maleNum.
        this.catchingNum = catchingNum;
        this.femaleNum = femaleNum;
        this.maleNum = maleNum;
        this.coefficient = coefficient;
        // Per the field comments, nightNum holds the capture index, and the night catch is the
        // value kept in maleNum.
        this.nightNum = nightNum;
        this.captureRate = captureRate;
        this.damageType = damageType;
        this.deathType = deathType;
        this.memo = memo;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public int getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(int areaNo) {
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
