/*
 * Single no-argument callback; any paging state must be kept by the implementer.
 */
package com.zalravio.phonedemo.interfaceclass;

public interface OnLoadMoreListener
{
	void onLoadMore();
}
