/*
 * Upload answer that declares code and message itself instead of extending BaseModel; getData
 * gives a DataBean whose only field is the new avatar path.
 */
package com.qf.insect.model;

/**
 * Answer of the avatar upload; imgHeadPath is relative to Config.URL_SERVER.
 */
public class HeadImgBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imgHeadPath;

        public String getImgHeadPath() {
            return imgHeadPath;
        }
    }
}
