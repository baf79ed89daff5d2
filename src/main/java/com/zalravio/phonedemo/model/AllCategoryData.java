/*
 * Mutable node of a category tree: each instance holds its own text fields plus a list of children
 * of the same type, so the depth of the tree depends only on how those lists are filled. The text
 * fields start as null, while sub_cat starts as an empty list.
 */
package com.zalravio.phonedemo.model;

import java.util.ArrayList;

/**
 * A category from getalllevelcategory.php with its sub-categories (same type).
 * sub_cat is never null: it starts as an empty list.
 */
public class AllCategoryData {

    private String id;
    private String name;
    private String image;
    private String sequence;
    private String category_status;
    private String advertise_count;
    /**
     * Plain flag with no logic attached here; it starts false.
     */
    private boolean set;
    /**
     * Created with the object, so children can be added without a null check.
     */
    private ArrayList<AllCategoryData> sub_cat = new ArrayList<AllCategoryData>();

    public AllCategoryData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * "lock" or "open".
     */
    public String getCategory_status() {
        return category_status;
    }

    public void setCategory_status(String category_status) {
        this.category_status = category_status;
    }

    public String getAdvertise_count() {
        return advertise_count;
    }

    public void setAdvertise_count(String advertise_count) {
        this.advertise_count = advertise_count;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    public ArrayList<AllCategoryData> getSub_cat() {
        // Returns the live list, so adding to or clearing it changes this node's children.
        return sub_cat;
    }

    public void setSub_cat(ArrayList<AllCategoryData> sub_cat) {
        // A null argument is replaced by a fresh empty list; a non-null list is stored as the same
        // reference, so later changes the caller makes to it show up in this node.
        this.sub_cat = sub_cat != null ? sub_cat : new ArrayList<AllCategoryData>();
    }
}
