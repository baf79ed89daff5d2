/*
 * Two string fields, both null until set; the id stays text.
 */
package com.zalravio.phonedemo.model;

/**
 * One home slider image (Home "slider": slider_id, image).
 */
public class SliderList {

    private String id;
    private String imagepath;

    public SliderList() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImagepath() {
        // Returned as stored; nothing here builds a full URL from it.
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
