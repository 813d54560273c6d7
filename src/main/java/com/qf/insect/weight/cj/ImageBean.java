package com.qf.insect.weight.cj;

/**
 * A picture shown by Show9PictureView: its URL or file path, and for pictures of a survey sheet
 * the server id (0 for a local file) and a kind chosen by the caller.
 */
public class ImageBean extends ImageShowPickerBean {

    private String url;
    private int id;
    private int type;

    public ImageBean(String url) {
        this.url = url;
    }

    public ImageBean(String url, int id, int type) {
        this.url = url;
        this.id = id;
        this.type = type;
    }

    @Override
    public String getImageShowPickerUrl() {
        return url;
    }
}
