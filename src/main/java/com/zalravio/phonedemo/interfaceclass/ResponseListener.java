/*
 * Result callback: onSuccess gets the response as a String, onFailure gets the RetrofitError.
 */
package com.zalravio.phonedemo.interfaceclass;

import retrofit.RetrofitError;

public interface ResponseListener {
	
	public void onSuccess(String response);
	public void onFailure(RetrofitError retrofitError);
}
