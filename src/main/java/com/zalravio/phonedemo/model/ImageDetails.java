package com.zalravio.phonedemo.model;

/**
 * One page of an advert: an image, a video (type contains "video", image holds the
 * YouTube id) or a PDF, with title and description. Getters never return null.
 */
public class ImageDetails {

    /**
     * Every field starts as "", so a fresh instance also never returns null from a getter.
     */
    private String title = "";
    private String image = "";
    private String desc = "";
    private String pdfLink = "";
    private String type = "";

    public ImageDetails() {
    }

    /**
     * Each setter stores null as "", so type.contains("video") needs no null check.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = nonNull(title);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = nonNull(image);
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = nonNull(desc);
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public void setPdfLink(String pdfLink) {
        this.pdfLink = nonNull(pdfLink);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = nonNull(type);
    }
}
