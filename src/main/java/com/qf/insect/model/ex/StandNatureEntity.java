package com.qf.insect.model.ex;

/**
 * One tree species of the stand composition with its share (number of tenths).
 */
public class StandNatureEntity {

    private int num;
    private String name;

    public StandNatureEntity(int num, String name) {
        this.num = num;
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
