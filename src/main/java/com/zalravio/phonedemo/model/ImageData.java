/*
 * Two string fields that are null until set; the id is kept as text and is not parsed.
 */
package com.zalravio.phonedemo.model;

/**
 * One image of a drawer link ("Images": imageId, image_name).
 */
public class ImageData {

    private String imageId;
    private String image_name;

    public ImageData() {
    }

    /**
     * May return null when setImageId was never called.
     */
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }
}
