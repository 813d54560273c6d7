package com.qf.insect.model.ex;

import java.io.Serializable;

/**
 * A photo already on the server: its id and its path relative to Config.URL_SERVER.
 */
public class ImageEntity implements Serializable {

    private int id;
    private String imgPath;

    public ImageEntity(int id, String imgPath) {
        this.id = id;
        this.imgPath = imgPath;
    }

    public int getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }
}
