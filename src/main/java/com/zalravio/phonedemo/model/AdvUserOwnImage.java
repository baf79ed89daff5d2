/*
 * Every field starts as the empty string and every setter routes its argument through nonNull, so
 * a null passed in is stored as "" and the no-argument constructor gives a row with all ten fields
 * empty.
 */
package com.zalravio.phonedemo.model;

/**
 * One image/video row of the user's own advert (advimagelistview.php).
 * adv_video contains "video" for a YouTube embed. Getters never return null.
 */
public class AdvUserOwnImage {

    private String id = "";
    private String adv_id = "";
    private String reg_id = "";
    private String cat_id = "";
    private String image = "";
    private String title = "";
    private String desc = "";
    private String pdf_link = "";
    private String adv_video = "";
    private String advFullFileName = "";

    public AdvUserOwnImage() {
    }

    /**
     * Returns "" for null and any other string unchanged, so nonNull(null) gives "" and
     * nonNull("12") gives "12".
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = nonNull(id);
    }

    public String getAdv_id() {
        return adv_id;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = nonNull(adv_id);
    }

    public String getReg_id() {
        return reg_id;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = nonNull(reg_id);
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = nonNull(cat_id);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = nonNull(image);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = nonNull(title);
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = nonNull(desc);
    }

    public String getPdf_link() {
        return pdf_link;
    }

    public void setPdf_link(String pdf_link) {
        this.pdf_link = nonNull(pdf_link);
    }

    public String getAdv_video() {
        return adv_video;
    }

    public void setAdv_video(String adv_video) {
        this.adv_video = nonNull(adv_video);
    }

    /**
     * The PDF file name under PdfUploadFolder.
     */
    public String getAdvFullFileName() {
        // Kept apart from pdf_link; the two are set independently and neither is derived from the
        // other here.
        return advFullFileName;
    }

    public void setAdvFullFileName(String advFullFileName) {
        this.advFullFileName = nonNull(advFullFileName);
    }
}
