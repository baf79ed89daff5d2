/*
 * Pairs an int resource id with a caption; both are set only in the constructor, and with no
 * setters they cannot be changed from outside.
 */
package com.zalravio.phonedemo.model;

/**
 * A drawable resource id with a caption (AdvertiseDetailsPagerAdapter).
 */
public class DataObject {

    /**
     * An int, unlike the String ids of the other models.
     */
    private int imageId;
    private String imageName;

    public DataObject(int imageId, String imageName) {
        this.imageId = imageId;
        this.imageName = imageName;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageName() {
        return imageName;
    }
}
