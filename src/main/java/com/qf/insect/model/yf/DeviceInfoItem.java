package com.qf.insect.model.yf;

/**
 * One cell of a device status grid: an icon (0 = none), a value and its label.
 */
public class DeviceInfoItem {

    private int drawableId;
    private String name;
    private String nameHint;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameHint() {
        return nameHint;
    }

    public void setNameHint(String nameHint) {
        this.nameHint = nameHint;
    }
}
