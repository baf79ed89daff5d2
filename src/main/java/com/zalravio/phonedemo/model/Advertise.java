/*
 * Plain data holder for an advertisement record that keeps almost every value as a String returned
 * exactly as set, with no parsing, validation or computed fields. Many names overlap, including
 * several display-to, price, discount and registration-id fields. Each accessor pair reads and
 * writes only its own field and never syncs with the others. The two lists are stored as the
 * references given, and the int and boolean fields hold plain values with defaults.
 */
package com.zalravio.phonedemo.model;

import java.util.ArrayList;

public class Advertise {


	/**
	 * displayTo, dealerDisplayTo, advDisplayTo and dealerPriceDisplayTo are four distinct fields;
	 * setting one leaves the others unchanged.
	 */
	private String displayTo;

	public String getDisplayTo() {
		return displayTo;
	}

	public void setDisplayTo(String displayTo) {
		this.displayTo = displayTo;
	}

	public String getDealerDisplayTo() {
		return dealerDisplayTo;
	}

	public void setDealerDisplayTo(String dealerDisplayTo) {
		this.dealerDisplayTo = dealerDisplayTo;
	}
	private String dealerDisplayTo;

	public String getDealerPriceUnit() {
		return dealerPriceUnit;
	}

	public void setDealerPriceUnit(String dealerPriceUnit) {
		this.dealerPriceUnit = dealerPriceUnit;
	}

	private String dealerPriceUnit;

	public String getDealerPriceValue() {
		return dealerPriceValue;
	}

	public void setDealerPriceValue(String dealerPriceValue) {
		this.dealerPriceValue = dealerPriceValue;
	}

	private String dealerPriceValue;

	private String advDisplayTo;

	public String getAdvDisplayTo() {
		return advDisplayTo;
	}

	public void setAdvDisplayTo(String advDisplayTo) {
		this.advDisplayTo = advDisplayTo;
	}

	public String getDealerPriceDisplayTo() {
		return dealerPriceDisplayTo;
	}

	public void setDealerPriceDisplayTo(String dealerPriceDisplayTo) {
		this.dealerPriceDisplayTo = dealerPriceDisplayTo;
	}

	private String dealerPriceDisplayTo;
	/**
	 * time and advDate are plain Strings; no date or time format is parsed or checked.
	 */
	private String time;
	private String decription;
	/**
	 * Rs and Rs_to start with a capital, so setRs and setRs_to assign without "this." because
	 * their parameters rs and rs_to differ in case.
	 */
	private String Rs;
	private String Rs_to;
	private String unit;

	/**
	 * finalPrice is separate from advFinalPrice, and advDiscount is separate from
	 * advDiscountPrice; the accessors never copy between them.
	 */
	private String finalPrice;

	public String getFinalPrice() {
		return finalPrice;
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}

	private String advDiscount;
	private String advPrice;

	public String getAdvPriceUnit() {
		return advPriceUnit;
	}

	public void setAdvPriceUnit(String advPriceUnit) {
		this.advPriceUnit = advPriceUnit;
	}

	private String advPriceUnit;

	public String getAdvDiscount() {
		return advDiscount;
	}

	public void setAdvDiscount(String advDiscount) {
		this.advDiscount = advDiscount;
	}

	public String getAdvPrice() {
		return advPrice;
	}

	public void setAdvPrice(String advPrice) {
		this.advPrice = advPrice;
	}
	private String advDiscountPrice;
	private String advFinalPrice;

	public String getAdvDiscountPrice() {
		return advDiscountPrice;
	}

	public void setAdvDiscountPrice(String advDiscountPrice) {
		this.advDiscountPrice = advDiscountPrice;
	}

	public String getAdvFinalPrice() {
		return advFinalPrice;
	}

	public void setAdvFinalPrice(String advFinalPrice) {
		this.advFinalPrice = advFinalPrice;
	}
	/**
	 * This dealer price range and unit are kept apart from dealerPriceUnit and dealerPriceValue
	 * above.
	 */
	private String advDealerPriceFrom;
	private String advDealerPriceTo;
	private String advDealerPriceUnit;

	private String advDealerPriceValue;

	public String getAdvDealerPriceFrom() {
		return advDealerPriceFrom;
	}

	public void setAdvDealerPriceFrom(String advDealerPriceFrom) {
		this.advDealerPriceFrom = advDealerPriceFrom;
	}

	public String getAdvDealerPriceTo() {
		return advDealerPriceTo;
	}

	public void setAdvDealerPriceTo(String advDealerPriceTo) {
		this.advDealerPriceTo = advDealerPriceTo;
	}

	public String getAdvDealerPriceUnit() {
		return advDealerPriceUnit;
	}

	public void setAdvDealerPriceUnit(String advDealerPriceUnit) {
		this.advDealerPriceUnit = advDealerPriceUnit;
	}

	public String getAdvDealerPriceValue() {
		return advDealerPriceValue;
	}

	public void setAdvDealerPriceValue(String advDealerPriceValue) {
		this.advDealerPriceValue = advDealerPriceValue;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDecription() {
		return decription;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public String getRs_to() {
		return Rs_to;
	}

	public void setRs_to(String rs_to) {
		Rs_to = rs_to;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * getAudioList returns this same list object, so a caller's changes to it are seen through
	 * this Advertise too. It is null until setAudioList runs.
	 */
	private ArrayList<AudioData> audioList;

	public ArrayList<AudioData> getAudioList() {
		return audioList;
	}

	public void setAudioList(ArrayList<AudioData> audioList) {
		this.audioList = audioList;
	}

	public String getParent_cat_name() {
		return parent_cat_name;
	}

	public void setParent_cat_name(String parent_cat_name) {
		this.parent_cat_name = parent_cat_name;
	}

	private String parent_cat_name;
	/**
	 * Explicitly 0 by default; as an int it is never null, unlike the String fields.
	 */
	private int audio=0;

	public int getAudio() {
		return audio;
	}

	public void setAudio(int audio) {
		this.audio = audio;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	private String product_id;

	public String getAdvstatus() {
		return advstatus;
	}

	public void setAdvstatus(String advstatus) {
		this.advstatus = advstatus;
	}

	public String getPrice_value() {
		return price_value;
	}

	public void setPrice_value(String price_value) {
		this.price_value = price_value;
	}

	private String price_value;
	private String advstatus;
	private String advpdf;

	public String getAdvpdf() {
		return advpdf;
	}

	public void setAdvpdf(String advpdf) {
		this.advpdf = advpdf;
	}

	public String getCarttext() {
		return carttext;
	}

	public void setCarttext(String carttext) {
		this.carttext = carttext;
	}

	public String getCartstatus() {
		return cartstatus;
	}

	public void setCartstatus(String cartstatus) {
		this.cartstatus = cartstatus;
	}

	/**
	 * carttext and cartstatus are package-private, so same-package code can also write them
	 * directly.
	 */
	String carttext;
	String cartstatus;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	private String index;
	public String getAdvId() {
		return advId;
	}

	public void setAdvId(String advId) {
		this.advId = advId;
	}

	public String getAdvCat_id() {
		return advCat_id;
	}

	public void setAdvCat_id(String advCat_id) {
		this.advCat_id = advCat_id;
	}

	public String getAdvRegiId() {
		return advRegiId;
	}

	public void setAdvRegiId(String advRegiId) {
		this.advRegiId = advRegiId;
	}

	public String getProductIdOfUser() {
		return productIdOfUser;
	}

	public void setProductIdOfUser(String productIdOfUser) {
		this.productIdOfUser = productIdOfUser;
	}

	public String getUserRightPrice() {
		return userRightPrice;
	}

	public void setUserRightPrice(String userRightPrice) {
		this.userRightPrice = userRightPrice;
	}

	/**
	 * getAdvRegId reads advRegId while getAdvRegiId reads advRegiId; the names differ by one
	 * letter but are separate fields.
	 */
	public String getAdvRegId() {
		return advRegId;
	}

	public void setAdvRegId(String advRegId) {
		this.advRegId = advRegId;
	}

/**
 * Like getAudioList, returns the stored list itself rather than a copy; imagePath is an unrelated
 * single String.
 */
public ArrayList<String> getImagepathList() {
	return imagepathList;
}

public void setImagepathList(ArrayList<String> imagepathList) {
	this.imagepathList = imagepathList;
}

	public String getAdvimg_id() {
		return advimg_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public void setAdvimg_id(String advimg_id) {
		this.advimg_id = advimg_id;
	}

	private String advId;
	private String advCat_id;
	private String userRightPrice;
	private String productIdOfUser;
	private String advRegiId;
	private String advRegId;
	private String advimg_id;
	private String cat_name;
	/**
	 * advTitle and advName are distinct fields; neither falls back to the other when null.
	 */
	public String getAdvTitle() {
		return advTitle;
	}

	public void setAdvTitle(String advTitle) {
		this.advTitle = advTitle;
	}

	private String advTitle;
	  private String advLink;
	public String getAdvLink() {
		return advLink;
	}

	public void setAdvLink(String advLink) {
		this.advLink = advLink;
	}

	private String imagePath;
	private ArrayList<String> imagepathList;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getRs() {
		return Rs;
	}

	public void setRs(String rs) {
		Rs = rs;
	}

	public String getAdvName() {
		return advName;
	}

	public void setAdvName(String advName) {
		this.advName = advName;
	}

	public String getAdvDate() {
		return advDate;
	}

	public void setAdvDate(String advDate) {
		this.advDate = advDate;
	}

	private String advName;
	private String advDate;
	/**
	 * isSet and view are package-private booleans that start false; the accessors isSet() and
	 * setSet() reuse the field's name.
	 */
	boolean isSet;

	public boolean isSet() {
		return isSet;
	}

	public void setSet(boolean isSet) {
		this.isSet = isSet;
	}
	/**
	 * category_name and subcategory_name are separate from cat_name and parent_cat_name; none is
	 * derived from another.
	 */
	private String category_name;

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getSubcategory_name() {
		return subcategory_name;
	}

	public void setSubcategory_name(String subcategory_name) {
		this.subcategory_name = subcategory_name;
	}

	private String subcategory_name;

	public String getAdvnewproduct() {
		return advnewproduct;
	}

	public void setAdvnewproduct(String advnewproduct) {
		this.advnewproduct = advnewproduct;
	}

	/**
	 * Package-private, so code in the same package can read or set it without the accessors.
	 */
	String advnewproduct;

	boolean view;

	public boolean isView() {
		return view;
	}

	public void setView(boolean view) {
		this.view = view;
	}
}
