package com.qf.insect.model.ex;

/**
 * One rabbit sample row as shown. The flags are inverted: 0 means yes (harmed, dead), 1 no.
 * The constructors take isDead before isSuffer, the order in which a restored draft passes them.
 */
public class ExRabbitSampleItem {

    private String title;
    private int isShow;
    private int isSuffer;
    private int isDead;
    private String remark;

    public ExRabbitSampleItem(String title, int isShow, int isDead, int isSuffer) {
        this.title = title;
        this.isShow = isShow;
        this.isDead = isDead;
        this.isSuffer = isSuffer;
    }

    public ExRabbitSampleItem(String title, int isShow, int isDead, int isSuffer, String remark) {
        this.title = title;
        this.isShow = isShow;
        this.isDead = isDead;
        this.isSuffer = isSuffer;
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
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
