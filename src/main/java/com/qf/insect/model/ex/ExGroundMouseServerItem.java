/*
 * Holds one sample row in a typed form, with counts as int and coefficients and rates as double,
 * where the sample-row type above keeps them as text. It can be built either empty or with every
 * field at once, and its setters store values with no checks.
 */
package com.qf.insect.model.ex;

/**
 * 地下鼠调查的 对应服务器 中数据表的样本数据
 */

public class ExGroundMouseServerItem {

    /**
     * Any int is accepted, and nothing here ties it to a position in a list.
     */
    private int dataIndex; //行数
    private int areaNo; //面积序号
    private int holesNum; //加洞数
    private int caveNum;//有效洞
    /**
     * Has no counterpart in the text-based sample-row type, which in turn carries a female-to-male
     * ratio that this type lacks.
     */
    private int catchingNum; //捕鼠数 鼠

    private int femaleNum; //雌鼠（头）
    private int maleNum; //雄鼠（头）
    /**
     * These doubles are stored as supplied, and none is computed from the counts held in the same
     * object.
     */
    private double holesCoefficient; //有效系数

    private double clipRate; //捕鼠率
    private double verminNum; //有害鼠密度

    /**
     * Like deathType, this is a double rather than an int or a flag, and it accepts any value.
     */
    private double damageType;
    private double deathType;

    private String memo;

    /**
     * Takes thirteen positional arguments, the first seven of them ints and the next five doubles,
     * so swapped arguments of the same type compile without complaint.
     */
    public ExGroundMouseServerItem(int dataIndex, int areaNo, int holesNum, int caveNum, int catchingNum, int femaleNum, int maleNum, double holesCoefficient, double clipRate, double verminNum, double damageType, double deathType, String memo) {
        this.dataIndex = dataIndex;
        this.areaNo = areaNo;
        this.holesNum = holesNum;
        this.caveNum = caveNum;
        this.catchingNum = catchingNum;
        this.femaleNum = femaleNum;
        this.maleNum = maleNum;
        this.holesCoefficient = holesCoefficient;
        this.clipRate = clipRate;
        this.verminNum = verminNum;
        this.damageType = damageType;
        this.deathType = deathType;
        this.memo = memo;
    }

    /**
     * Leaves every numeric field at 0 and memo at null until the setters fill them.
     */
    public ExGroundMouseServerItem() {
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

    public int getHolesNum() {
        return holesNum;
    }

    public void setHolesNum(int holesNum) {
        this.holesNum = holesNum;
    }

    public int getCaveNum() {
        return caveNum;
    }

    public void setCaveNum(int caveNum) {
        this.caveNum = caveNum;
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

    public double getHolesCoefficient() {
        return holesCoefficient;
    }

    public void setHolesCoefficient(double holesCoefficient) {
        this.holesCoefficient = holesCoefficient;
    }

    public double getClipRate() {
        return clipRate;
    }

    public void setClipRate(double clipRate) {
        this.clipRate = clipRate;
    }

    public double getVerminNum() {
        return verminNum;
    }

    public void setVerminNum(double verminNum) {
        this.verminNum = verminNum;
    }

    public double getDamageType() {
        return damageType;
    }

    public void setDamageType(double damageType) {
        this.damageType = damageType;
    }

    public double getDeathType() {
        return deathType;
    }

    public void setDeathType(double deathType) {
        this.deathType = deathType;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
