/*
 * Pair of no-argument outcome callbacks; no result data or error cause is passed.
 */
package com.zalravio.phonedemo.interfaceclass;

public interface SyncAsynkTaskListener
{
	public void onSyncSuccess();

	public void onSyncFail();
}
