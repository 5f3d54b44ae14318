/*
 * Retrofit declaration of one form-encoded POST that sends a device id and device info, with the
 * service keyword filled into the path.
 */
package com.zalsavik.vas3gapi;

import com.zalsavik.vas3gapi.entity.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TelegramAPI
{
	/**
	 * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
	 * the base URL.
	 */
	@FormUrlEncoded
	@POST("/resource/telegramapi/activeInvite/{serviceKeyword}")
	Call< Result > activateInvite(@Path("serviceKeyword") String serviceKeyword,
			@Field("deviceId") String deviceId,
			@Field("deviceInfo") String deviceInfo);
}
