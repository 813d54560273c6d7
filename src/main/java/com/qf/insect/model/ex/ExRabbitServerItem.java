package com.qf.insect.model.ex;

/**
 * One rabbit sample row as sent with a new record and kept in a draft; the types are 1 for yes.
 */
public class ExRabbitServerItem {

    private int damageType;
    private int deathType;
    private String memo;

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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
