package com.qf.insect.model;

/**
 * A custom push message (gson of the JPush payload); kept as a list by LUserUtil.
 */
public class JPushInfo {

    private int type;
    private String title;
    private String message;
    private String url;
    private String headImg;
    /**
     * Milliseconds; 0 when the payload carries none and none was stamped.
     */
    private long time;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getHeadImg() {
        return headImg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
