/*
 * Editable form of one rabbit sample row, with a getter and a setter for each field and no checks.
 */
package com.qf.insect.model.ex;

/**
 * One sample row of the rabbit edit screen; the types are 1 for yes.
 */
public class ExRabbitEdit {

    private int id;
    private String memo;
    private int damageType;
    private int deathType;
    /**
     * show starts as false. The types start at 0, which under the 1-for-yes rule reads as no
     * damage and no death.
     */
    private boolean show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getDamageType() {
        return damageType;
    }

    public void setDamageType(int damageType) {
        this.damageType = damageType;
    }

    public int getDeathType() {
        return deathType;
    }

    public void setDeathType(int deathType) {
        this.deathType = deathType;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
