/*
 * Callback taking only the clicked checkbox's index; the new checked state isn't passed.
 */
package com.zalravio.phonedemo.interfaceclass;

public interface CheckedListener
{
	public void onCheckBoxClick(int index);
}
