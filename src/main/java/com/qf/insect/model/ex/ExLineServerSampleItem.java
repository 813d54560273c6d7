/*
 * Carries one pest sample as plain fields, built through one of two constructors that fill
 * different subsets. The first constructor sets hostNum but leaves id null; the second sets id but
 * leaves hostNum at 0.
 */
package com.qf.insect.model.ex;

public class ExLineServerSampleItem {
    private String pestKind;// 虫害种类
    private String damageParts;// 被害部位
    private int victimHostNum;// 受害寄主株数
    private String victimArea;// 被害面积(公顷)
    private String victimRatio;// 被害株率(%)
    private String victimDesc;// 虫害描述
    /**
     * Boxed Integer, so it stays null under the first constructor and can be told apart from an id
     * of 0.
     */
    private Integer id;//id

    /**
     * Not set by the id constructor, so it reads 0 there until setHostNum is called.
     */
    private int hostNum;

    /**
     * Neither constructor sets pestType, so it stays null until setPestType is called.
     */
    private String pestType;

    public String getPestType() {
        return pestType;
    }

    public void setPestType(String pestType) {
        this.pestType = pestType;
    }

    public int getHostNum() {
        return hostNum;
    }

    public void setHostNum(int hostNum) {
        this.hostNum = hostNum;
    }

    /**
     * hostNum comes right after victimHostNum, and both are int, so swapping them compiles without
     * error. Example: new ExLineServerSampleItem(kind, part, 5, 20, area, ratio, desc) gives
     * victimHostNum 5 and hostNum 20.
     */
    public ExLineServerSampleItem(String pestKind, String damageParts, int victimHostNum, int hostNum, String victimArea, String victimRatio, String victimDesc) {
        this.pestKind = pestKind;
        this.damageParts = damageParts;
        this.victimHostNum = victimHostNum;
        this.hostNum = hostNum;
        this.victimArea = victimArea;
        this.victimRatio = victimRatio;
        this.victimDesc = victimDesc;
    }

    /**
     * Here id comes first and hostNum is not a parameter, so it stays 0; call setHostNum
     * afterwards if the value is needed.
     */
    public ExLineServerSampleItem(Integer id, String pestKind, String damageParts, int victimHostNum, String victimArea, String victimRatio, String victimDesc) {
        this.id = id;
        this.pestKind = pestKind;
        this.damageParts = damageParts;
        this.victimHostNum = victimHostNum;
        this.victimArea = victimArea;
        this.victimRatio = victimRatio;
        this.victimDesc = victimDesc;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPestKind() {
        return pestKind;
    }

    public void setPestKind(String pestKind) {
        this.pestKind = pestKind;
    }

    public String getDamageParts() {
        return damageParts;
    }

    public void setDamageParts(String damageParts) {
        this.damageParts = damageParts;
    }

    public int getVictimHostNum() {
        return victimHostNum;
    }

    public void setVictimHostNum(int victimHostNum) {
        this.victimHostNum = victimHostNum;
    }

    public String getVictimArea() {
        return victimArea;
    }

    public void setVictimArea(String victimArea) {
        this.victimArea = victimArea;
    }

    public String getVictimRatio() {
        return victimRatio;
    }

    public void setVictimRatio(String victimRatio) {
        this.victimRatio = victimRatio;
    }

    public String getVictimDesc() {
        return victimDesc;
    }

    public void setVictimDesc(String victimDesc) {
        this.victimDesc = victimDesc;
    }
}
