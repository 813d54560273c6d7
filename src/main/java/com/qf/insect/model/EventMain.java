package com.qf.insect.model;

/**
 * EventBus message: a type code (a string such as "11") and an optional entity.
 */
public class EventMain<T> {

    private String type;
    private T entity;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }
}
