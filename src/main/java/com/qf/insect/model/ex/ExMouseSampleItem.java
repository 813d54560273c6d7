/*
 * Holds one row of rodent-survey values, keeping every count and ratio as text and three flags as
 * int. All fields are set at once through the sole constructor and can then be changed one at a
 * time through setters. There is no no-argument constructor.
 */
package com.qf.insect.model.ex;

public class ExMouseSampleItem{


    /**
     * title
     */
    private String title;

    /**
     * 是否显示
     */
    private int isShow;

    /**
     * 标准公顷地标
     */
    private String standardLandMark;

    /**
     * 鼠丘（个）
     */
    private String mound;

    /**
     * 有效洞口（个）
     */
    private String effective;

    /**
     * 设箭（支）
     */
    private String setArrow;

    /**
     * 捕鼠数
     */
    private String female;

    /**
     * 夜捕鼠数
     */
    private String male;

    /**
     * 捕获合计
     */
    private String sum;

    /**
     * 鼠丘系数
     */
    private String moundNum;

    /**
     * 捕鼠率
     */
    private String mouseTN;

    /**
     * 捕鼠指数
     */
    private String catchMouseNum;

    /**
     * 是否受害
     */
    private int isSuffer;

    /**
     * 是否死亡
     */
    private int isDead;

    /**
     * 备注
     */
    private String remark;


    /**
     * Takes fifteen arguments in field order, and twelve of them are String. Passing mound and
     * effective in swapped positions therefore compiles without error and shows up only in the
     * stored values.
     */
    public ExMouseSampleItem(String title, int isShow, String standardLandMark, String mound, String effective, String setArrow, String female, String male, String sum, String moundNum, String mouseTN, String catchMouseNum, int isSuffer, int isDead, String remark) {
        this.title = title;
        this.isShow = isShow;
        this.standardLandMark = standardLandMark;
        this.mound = mound;
        this.effective = effective;
        this.setArrow = setArrow;
        this.female = female;
        this.male = male;
        // sum is stored as passed, not computed from female and male, so a caller that changes
        // either of those must update sum as well.
        this.sum = sum;
        // Per its field comment, moundNum here holds the mound coefficient. In ExMouseServerItem,
        // the field with the same name is commented as the mound count, and the coefficient is
        // kept in coefficient.
        this.moundNum = moundNum;
        this.mouseTN = mouseTN;
        this.catchMouseNum = catchMouseNum;
        this.isSuffer = isSuffer;
        this.isDead = isDead;
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * isShow, isSuffer and isDead are int flags; this class gives no meaning to particular values
     * and accepts any int.
     */
    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getStandardLandMark() {
        return standardLandMark;
    }

    public void setStandardLandMark(String standardLandMark) {
        this.standardLandMark = standardLandMark;
    }

    public String getMound() {
        return mound;
    }

    public void setMound(String mound) {
        this.mound = mound;
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public String getSetArrow() {
        return setArrow;
    }

    public void setSetArrow(String setArrow) {
        this.setArrow = setArrow;
    }

    public String getFemale() {
        return female;
    }

    public void setFemale(String female) {
        this.female = female;
    }

    public String getMale() {
        return male;
    }

    public void setMale(String male) {
        this.male = male;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getMoundNum() {
        return moundNum;
    }

    public void setMoundNum(String moundNum) {
        this.moundNum = moundNum;
    }

    public String getMouseTN() {
        return mouseTN;
    }

    public void setMouseTN(String mouseTN) {
        this.mouseTN = mouseTN;
    }

    public String getCatchMouseNum() {
        return catchMouseNum;
    }

    public void setCatchMouseNum(String catchMouseNum) {
        this.catchMouseNum = catchMouseNum;
    }

    public int getIsSuffer() {
        return isSuffer;
    }

    public void setIsSuffer(int isSuffer) {
        this.isSuffer = isSuffer;
    }

    public int getIsDead() {
        return isDead;
    }

    public void setIsDead(int isDead) {
        this.isDead = isDead;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
