package com.qf.insect.model.ex;

/**
 * Upload form for one rabbit sample row of an edited record (element of record.list).
 */
public class ExRabbitUpload {

    private int id;
    private String memo;
    private int deathType;
    private int damageType;

    public void setId(int id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setDeathType(int deathType) {
        this.deathType = deathType;
    }

    public void setDamageType(int damageType) {
        this.damageType = damageType;
    }
}
