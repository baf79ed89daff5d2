/*
 * Data holder for a category entry: String fields with plain accessors, plus a boolean flag.
 */
package com.zalravio.phonedemo.model;

public class AdvCetegory {

	private String advertise_count;
	private String category_status;
	private String cate_id;
	private String cetegory_title;
	private String image_path;
	/**
	 * Public and also wrapped by isSet/setSet, so direct writes and setter calls change the same
	 * field; it starts false.
	 */
	public boolean set;
	
	public String getAdvertise_count() {
		return advertise_count;
	}
	public void setAdvertise_count(String advertise_count) {
		this.advertise_count = advertise_count;
	}
	public String getCategory_status() {
		return category_status;
	}
	public void setCategory_status(String category_status) {
		this.category_status = category_status;
	}
	public String getCate_id() {
		return cate_id;
	}
	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}
	public String getCetegory_title() {
		return cetegory_title;
	}
	public void setCetegory_title(String cetegory_title) { this.cetegory_title = cetegory_title; }
	public String getImage_path() {
		return image_path;
	}
	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}
	public boolean isSet() {
		return set;
	}
	public void setSet(boolean set) {
		this.set = set;
	}
}
