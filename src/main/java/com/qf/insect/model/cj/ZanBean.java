package com.qf.insect.model.cj;

/**
 * Answer of a like request: code and message only.
 */
public class ZanBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
