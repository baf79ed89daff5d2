/*
 * Plain data holder whose values, including prices, quantities and ids, are all Strings returned
 * exactly as set, with no parsing, validation or derived values. Every field is null until its
 * setter runs. Most fields are package-private, so classes in the same package can read or write
 * them directly without the accessors.
 */
package com.zalravio.phonedemo.model;

public class AddtocartList {


	public String getPriceDisplayTo() {
		return priceDisplayTo;
	}

	public void setPriceDisplayTo(String priceDisplayTo) {
		this.priceDisplayTo = priceDisplayTo;
	}

	/**
	 * Separate from priceunit, pricevalue and price_to below; setting one never updates the
	 * others.
	 */
	String priceDisplayTo;
    public String getDealerPriceDisplayTo() {
		return dealerPriceDisplayTo;
	}

	public void setDealerPriceDisplayTo(String dealerPriceDisplayTo) {
		this.dealerPriceDisplayTo = dealerPriceDisplayTo;
	}

	/**
	 * Kept apart from dealer_price_to and dealerPriceUnit; no accessor links these fields.
	 */
	String dealerPriceDisplayTo;
	/**
	 * Price amounts here and below are text, so any arithmetic must be done by the caller after
	 * parsing. For example, with unit_price "150" and qty "2", the caller parses both to get 300.
	 */
	String unit_price;
	String company_name;
	String dealer_price_from;
	String dealer_price_to;
	 String advPrice;

	public String getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getDealer_price_from() {
		return dealer_price_from;
	}

	public void setDealer_price_from(String dealer_price_from) {
		this.dealer_price_from = dealer_price_from;
	}

	public String getDealer_price_to() {
		return dealer_price_to;
	}

	public void setDealer_price_to(String dealer_price_to) {
		this.dealer_price_to = dealer_price_to;
	}

	public String getAdvPrice() {
		return advPrice;
	}

	public void setAdvPrice(String advPrice) {
		this.advPrice = advPrice;
	}

	 /**
	  * Exposed as getAdvDiscount/setAdvDiscount rather than by its own name; final_price is
	  * likewise exposed as getAdvFinalPrice/setAdvFinalPrice.
	  */
	 String discount;
	 String final_price;

	public String getAdvDiscount() {

		return discount;
	}

	public void setAdvDiscount(String discount) {
		this.discount = discount;
	}

	public String getAdvFinalPrice() {

		return final_price;
	}

	public void setAdvFinalPrice(String final_price) {
		this.final_price = final_price;
	}
	/**
	 * Stored as given; nothing here recomputes it when price or qty change.
	 */
	String total;
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
	String advPriceUnit;

	public String getAdvPriceUnit() {
		return advPriceUnit;
	}

	public void setAdvPriceUnit(String advPriceUnit) {
		this.advPriceUnit = advPriceUnit;
	}
	String  dealerPriceUnit;

	public String getDealerPriceUnit() {
		return dealerPriceUnit;
	}

	public void setDealerPriceUnit(String dealerPriceUnit) {
		this.dealerPriceUnit = dealerPriceUnit;
	}

	String dealerPriceValue;

	public String getDealerPriceValue() {
		return dealerPriceValue;
	}

	public void setDealerPriceValue(String dealerPriceValue) {
		this.dealerPriceValue = dealerPriceValue;
	}

	/**
	 * Free-form String; no set of allowed values is enforced here.
	 */
	String status;
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}




	/**
	 * Getter placed apart from setImg_id and the img_id field further down; all three refer to the
	 * same field.
	 */
	public String getImg_id() {
		return img_id;
	}

    /**
     * pricevalue, priceunit and price_to are independent of price and unit declared later; each
     * accessor pair touches just its own field.
     */
    String pricevalue;

	public String getPricevalue() {
		return pricevalue;
	}

	public void setPricevalue(String pricevalue) {
		this.pricevalue = pricevalue;
	}



    String  priceunit;

    public String getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(String priceunit) {
        this.priceunit = priceunit;
    }



    String  price_to;
    public String getPrice_to() {
        return price_to;
    }

    public void setPrice_to(String price_to) {
        this.price_to = price_to;
    }
    /**
     * Unlike most fields these are private, so same-package code must go through their accessors.
     */
    private String product_id;
    private String advCart_id;

	private String parent_cat_name;

	public String getProduct_id() {
		return product_id;
	}

	public String getParent_cat_name() {
		return parent_cat_name;
	}

	public void setParent_cat_name(String parent_cat_name) {
		this.parent_cat_name = parent_cat_name;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	/**
	 * Backs getId/setId, getCategory_id/setCategory_id and getImg_id/setImg_id declared above.
	 */
	String id;
	String category_id;

	String img_id;


	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	String category;
	
	

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * Kept as text, so comparing two values as Strings puts "10" before "9" unless the caller
	 * parses them first.
	 */
	String index;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	String unit;
	String price;
	String note;

	public String getNote() {
		return note;
	}

	/**
	 * Private like product_id, so it is reachable only through getAdvRegiId and setAdvRegiId.
	 */
	private String advRegiId;

	public String getAdvRegiId() {
		return advRegiId;
	}

	public void setAdvRegiId(String advRegiId) {
		this.advRegiId = advRegiId;
	}

	public String getAdvCart_id() {
		return advCart_id;
	}

	public void setAdvCart_id(String advCart_id) {
		this.advCart_id = advCart_id;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSr() {
		return sr;
	}

	public void setSr(String sr) {
		this.sr = sr;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getProductimg() {
		return productimg;
	}

	public void setProductimg(String productimg) {
		this.productimg = productimg;
	}

	/**
	 * Each of these backs the getter and setter of the same name declared above.
	 */
	String sr;
	String product;
	String qty;

	String productimg;

}
