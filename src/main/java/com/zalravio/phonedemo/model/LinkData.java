/*
 * Holds a link's text fields and its list of images. The text fields start null and the image list
 * starts empty.
 */
package com.zalravio.phonedemo.model;

import java.util.ArrayList;

/**
 * A server-defined drawer link. linkId is numeric text, used as the menu item id.
 */
public class LinkData {

    private String linkId;
    private String linkName;
    private String linkDesc;
    private String linkStatus;
    /**
     * Starts empty, so a link whose images were never set still gives an empty list.
     */
    private ArrayList<ImageData> imageData = new ArrayList<ImageData>();

    public LinkData() {
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkDesc() {
        return linkDesc;
    }

    public void setLinkDesc(String linkDesc) {
        this.linkDesc = linkDesc;
    }

    public String getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(String linkStatus) {
        this.linkStatus = linkStatus;
    }

    public ArrayList<ImageData> getImageData() {
        // Returns the live list, so changes made to it show up in this object.
        return imageData;
    }

    public void setImageData(ArrayList<ImageData> imageData) {
        // Stored as given, with no null check, so after setImageData(null) the getter returns
        // null.
        this.imageData = imageData;
    }
}
