package com.qf.insect.weight.cj;

/**
 * One picture of a Show9PictureView. The URL is an http(s) address or a local file path.
 */
public abstract class ImageShowPickerBean {

    public abstract String getImageShowPickerUrl();
}
