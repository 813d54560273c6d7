package com.qf.insect.model;

/**
 * Plain answer with only a code and a message.
 */
public class CodeBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
