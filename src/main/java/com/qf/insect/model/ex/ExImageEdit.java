package com.qf.insect.model.ex;

import java.io.Serializable;

/**
 * One cell of the photo editor. bind is false for the trailing "add" cell; file is true for
 * a local file, false for a photo already on the server (then id is its server id).
 */
public class ExImageEdit implements Serializable {

    private int id;
    private String imagepath;
    private boolean bind;
    private boolean file;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }
}
