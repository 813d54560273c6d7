package com.qf.insect.model.cj;

/**
 * Answer of a follow or unfollow request: code and message only.
 */
public class FollowBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
