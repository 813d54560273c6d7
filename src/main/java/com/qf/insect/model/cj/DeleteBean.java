package com.qf.insect.model.cj;

/**
 * Answer of a delete request (a note or a comment): code and message only.
 */
public class DeleteBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
