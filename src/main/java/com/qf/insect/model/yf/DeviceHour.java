/*
 * Pairs an hour label with a selection flag; the flag's accessors are named isiSelect and
 * setiSelect after the field.
 */
package com.qf.insect.model.yf;

public class DeviceHour {

    private String hourName;
    private boolean iSelect;

    public String getHourName() {
        return hourName;
    }

    public void setHourName(String hourName) {
        this.hourName = hourName;
    }

    public boolean isiSelect() {
        return iSelect;
    }

    public void setiSelect(boolean iSelect) {
        this.iSelect = iSelect;
    }
}
