package com.qf.insect.model;

/**
 * One entry of the home page grid: an icon resource and its title.
 */
public class MainInfo {

    private int drawId;
    private String name;

    public MainInfo(int drawId, String name) {
        this.drawId = drawId;
        this.name = name;
    }

    public int getDrawId() {
        return drawId;
    }

    public String getName() {
        return name;
    }
}
