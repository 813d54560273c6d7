package com.qf.insect.model.ex;

/**
 * One sample tree of the insect pest sheet as shown: its insect count as text, status 1 alive
 * or 0 dead, a remark and whether the row is expanded. id is the server id, null for a new row.
 */
public class ExChSampleItem {

    private Integer id;
    private String title;
    private String num;
    private int status;
    private String remark;
    private int isShow;

    public ExChSampleItem(String title, String num, int status, String remark, int isShow) {
        this.title = title;
        this.num = num;
        this.status = status;
        this.remark = remark;
        this.isShow = isShow;
    }

    public ExChSampleItem(Integer id, String title, String num, int status, String remark, int isShow) {
        this.id = id;
        this.title = title;
        this.num = num;
        this.status = status;
        this.remark = remark;
        this.isShow = isShow;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
