package com.qf.insect.model.cj;

/**
 * Answer of posting a new insect record: code and message only.
 */
public class SendInsectBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
