/*
 * Click callback where one method serves both taps and long presses, told apart by isLongClick.
 */
package com.zalravio.phonedemo.interfaceclass;

import android.view.View;

public interface ItemClickListener
{
	public void onClick(View view, int position, boolean isLongClick);
}
