/*
 * Holds one editable finding row. The setters let a form write back what the user enters, while id
 * and title are fixed once the row is built.
 */
package com.qf.insect.model.ex;

/**
 * One finding of the route survey as shown. plant (damaged plants) and parasitic (host plants)
 * are integer text, rate a fraction as text. id is the server id, null for a new row.
 */
public class ExLineSampleItem {

    private Integer id;
    private String title;
    /**
     * isShow has a setter, so a row's display state can change after construction. This class
     * gives its values no meaning.
     */
    private int isShow;
    private String place;
    private String plant;
    private String area;
    /**
     * Starts as the empty string, but the second constructor overwrites it with whatever it is
     * given, including null.
     */
    private String parasitic = "";
    /**
     * rate is kept as text. Nothing here parses it or checks its range, so an empty or non-numeric
     * value is stored unchanged.
     */
    private String rate;
    private String remark;
    /**
     * Never null: the row adapter compares it with equals.
     */
    private String pestType = "";

    /**
     * Takes the server id but no parasitic value, so parasitic keeps its empty-string default.
     */
    public ExLineSampleItem(Integer id, String title, int isShow, String place, String plant, String area, String rate, String remark) {
        this.id = id;
        this.title = title;
        this.isShow = isShow;
        this.place = place;
        this.plant = plant;
        this.area = area;
        this.rate = rate;
        this.remark = remark;
    }

    /**
     * Takes parasitic but no id, so id stays null, as it does for a row not yet on the server.
     */
    public ExLineSampleItem(String title, int isShow, String place, String plant, String area, String parasitic, String rate, String remark) {
        this.title = title;
        this.isShow = isShow;
        this.place = place;
        this.plant = plant;
        this.area = area;
        this.parasitic = parasitic;
        this.rate = rate;
        this.remark = remark;
    }

    public Integer getId() {
        return id;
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

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPlant() {
        return plant;
    }

    public void setPlant(String plant) {
        this.plant = plant;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getParasitic() {
        return parasitic;
    }

    public void setParasitic(String parasitic) {
        this.parasitic = parasitic;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPestType() {
        return pestType;
    }

    public void setPestType(String pestType) {
        this.pestType = pestType;
    }
}
