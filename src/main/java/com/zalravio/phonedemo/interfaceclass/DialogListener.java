/*
 * Two no-argument callbacks, one for each dialog outcome: handleOk or handleCancel.
 */
package com.zalravio.phonedemo.interfaceclass;

public interface DialogListener {
	public void handleOk();
	public void handleCancel();
}
