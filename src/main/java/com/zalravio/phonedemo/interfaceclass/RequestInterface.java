/*
 * Retrofit service declaration; a RestAdapter builds the implementation, filling {path}, {module}
 * and {serviceName} into URLs relative to its endpoint. The method that returns Response blocks
 * the calling thread until the reply arrives. The void methods that take a Callback return at once
 * and deliver the result to that callback.
 */
package com.zalravio.phonedemo.interfaceclass;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;

public interface RequestInterface
{
	/**
	 * cmd is added as a query parameter, e.g. path "list" and cmd "all" request /list?cmd=all.
	 */
	@GET("/{path}")
	public Response doRequest(@Path("path") String path, @Query("cmd") String cmd);

	/**
	 * Overload told apart from the GET variant by its parameters; the TypedInput goes out
	 * unchanged as the request body, with its own MIME type.
	 */
	@POST("/{module}/{serviceName}")
	public void doRequest(@Path("module") String module, @Path("serviceName") String serviceName,@Body TypedInput input, Callback<Response> cb);

	@Multipart
	@POST("/{module}/{serviceName}")
	public void doMultiPartProfileImg(@Path("module") String module, @Path("serviceName") String serviceName, @Part("user_id") String userId,
			@Part("user_type") String userType, @Part("profile_image") TypedFile image, Callback<Response> callback);

	@Multipart
	@POST("/{module}/{serviceName}")
	public void doMultiDriverAddUpdate(@Path("module") String module, @Path("serviceName") String serviceName, @Part("transporter_id") String transporterId,
			@Part("driver_id") String driver_id,@Part("driver_first_name") String driver_first_name,@Part("driver_last_name") String driver_last_name,
									   @Part("address") String address,@Part("pincode") String pincode,@Part("city_id") String city_id,
									   @Part("state_id") String state_id,@Part("age") String age ,@Part("year_of_experience") String year_of_experience,
									   @Part("verification") String verification,@Part("mobile_no") String mobile_no,@Part("password") String password,
									   @Part("old_driving_license") String old_driving_license,@Part("driving_license") TypedFile image, Callback<Response> callback);

}
