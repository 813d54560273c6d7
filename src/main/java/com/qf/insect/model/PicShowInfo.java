/*
 * Pairs a picture's file path with a flag saying whether it is bound; they start as null and
 * false.
 */
package com.qf.insect.model;

public class PicShowInfo {
    private String filePath;
    private boolean isBind;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setIsBind(boolean bind) {
        isBind = bind;
    }
}
