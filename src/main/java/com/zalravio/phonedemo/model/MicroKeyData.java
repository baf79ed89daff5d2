/*
 * Data holder with String id, index, sequence and name values plus a checkEnable flag; every value
 * is stored and returned unchanged.
 */
package com.zalravio.phonedemo.model;

public class MicroKeyData {

	private String mkId;
	/**
	 * Starts false until setCheckEnable(true) is called; the String fields start null.
	 */
	private boolean checkEnable;
	private String mkIndex;
	private String mkSequnce;
	private String mkName;


	public String getMkId() {
		return mkId;
	}

	public void setMkId(String mkId) {
		this.mkId = mkId;
	}

	public boolean isCheckEnable() {
		return checkEnable;
	}

	public void setCheckEnable(boolean checkEnable) {
		this.checkEnable = checkEnable;
	}

	public String getMkIndex() {
		return mkIndex;
	}

	public void setMkIndex(String mkIndex) {
		this.mkIndex = mkIndex;
	}

	public String getMkSequnce() {
		return mkSequnce;
	}

	public void setMkSequnce(String mkSequnce) {
		this.mkSequnce = mkSequnce;
	}

	public String getMkName() {
		return mkName;
	}

	public void setMkName(String mkName) {
		this.mkName = mkName;
	}
}
