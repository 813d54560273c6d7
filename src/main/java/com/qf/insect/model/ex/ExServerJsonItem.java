/*
 * A small value holder for an insect count, a dead count, a remark and an optional id, with a
 * readable toString.
 */
package com.qf.insect.model.ex;

public class ExServerJsonItem {
    /**
     * insectNum and id are nullable Integers while dead is a primitive int that defaults to 0.
     */
    private Integer insectNum;
    private int dead;
    private String remark;
    private Integer id;

    /**
     * Leaves id null; insectNum is autoboxed from an int, so it is never null on this path.
     */
    public ExServerJsonItem(int insectNum, int dead, String remark) {
        this.insectNum = insectNum;
        this.dead = dead;
        this.remark = remark;
    }

    /**
     * Accepts a null insectNum or id, and both keep null until set.
     */
    public ExServerJsonItem(Integer id, Integer insectNum, int dead, String remark) {
        this.id = id;
        this.insectNum = insectNum;
        this.dead = dead;
        this.remark = remark;
    }

    public int getDead() {
        return dead;
    }

    public void setDead(int dead) {
        this.dead = dead;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getInsectNum() {
        return insectNum;
    }

    public void setInsectNum(Integer insectNum) {
        this.insectNum = insectNum;
    }

    @Override
    public String toString() {
        // For example, new ExServerJsonItem(3, 1, "x") prints ExServerJsonItem{id=null,
        // insectNum=3, dead=1, remark='x'}.
        return "ExServerJsonItem{" +
                "id=" + id +
                ", insectNum=" + insectNum +
                ", dead=" + dead +
                ", remark='" + remark + '\'' +
                '}';
    }
}
