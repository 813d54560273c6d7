/*
 * Holds one row of ground-mouse sample data as text and int fields set all at once through a
 * single constructor. Derived values such as ratios, rates and density are stored as supplied, and
 * none of them is computed from the counts in the same row.
 */
package com.qf.insect.model.ex;

//某一行的样本数据
public class ExGroundMouseSampleItem {
    /**
     * Any int is accepted, and nothing in this class restricts it to two values.
     */
    private int isShow;//是否显示
    private String title;//第几行
    private String standardLandMark;//标准地 编号
    private String addHole;//加洞
    private String effective;//有效洞
    private String female;//雌鼠
    private String male;//雄鼠
    /**
     * Stored as given text. It is not worked out from female and male here, so changing either of
     * those leaves this value stale until it is set again.
     */
    private String femaleAndMale;//雌雄比
    /**
     * Like catchMouseRate and harmfulMouse below, this is held as text and no code here derives
     * it.
     */
    private String effectiveCoefficient;//有效洞系数
    private String catchMouseRate;//捕鼠率
    private String harmfulMouse;//有害鼠密度
    /**
     * Both this flag and isDead take any int, with no range check.
     */
    private int isSuffer;//是否受害
    private int isDead;//是否死亡
    private String remark;//备注

    /**
     * The only constructor, taking fourteen positional arguments with no no-arg form, so every
     * instance must supply all of them. Many neighbouring parameters are Strings, so passing two
     * in the wrong order still compiles and stores them in the wrong fields.
     */
    public ExGroundMouseSampleItem(int isShow, String title, String standardLandMark, String addHole, String effective, String female, String male, String femaleAndMale, String effectiveCoefficient, String catchMouseRate, String harmfulMouse, int isSuffer, int isDead, String remark) {
        this.isShow = isShow;
        this.title = title;
        this.standardLandMark = standardLandMark;
        this.addHole = addHole;
        this.effective = effective;
        this.female = female;
        this.male = male;
        this.femaleAndMale = femaleAndMale;
        this.effectiveCoefficient = effectiveCoefficient;
        this.catchMouseRate = catchMouseRate;
        this.harmfulMouse = harmfulMouse;
        this.isSuffer = isSuffer;
        this.isDead = isDead;
        this.remark = remark;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStandardLandMark() {
        return standardLandMark;
    }

    public void setStandardLandMark(String standardLandMark) {
        this.standardLandMark = standardLandMark;
    }

    public String getAddHole() {
        return addHole;
    }

    public void setAddHole(String addHole) {
        this.addHole = addHole;
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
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

    public String getFemaleAndMale() {
        return femaleAndMale;
    }

    public void setFemaleAndMale(String femaleAndMale) {
        this.femaleAndMale = femaleAndMale;
    }

    public String getEffectiveCoefficient() {
        return effectiveCoefficient;
    }

    public void setEffectiveCoefficient(String effectiveCoefficient) {
        this.effectiveCoefficient = effectiveCoefficient;
    }

    public String getCatchMouseRate() {
        return catchMouseRate;
    }

    public void setCatchMouseRate(String catchMouseRate) {
        this.catchMouseRate = catchMouseRate;
    }

    public String getHarmfulMouse() {
        return harmfulMouse;
    }

    public void setHarmfulMouse(String harmfulMouse) {
        this.harmfulMouse = harmfulMouse;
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
