/*
 * Stand-in for the rate SDK, which cannot be had here: it records the app version, the visits and
 * the user tags it is given in the app's SharedPreferences and answers each callback with true.
 */
package com.zalsavik.rate.sdk.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsavik.rate.common.dto.ResponseDto;
import com.zalsavik.rate.sdk.callback.AddUserTagCallback;
import com.zalsavik.rate.sdk.callback.VisitCallback;

public class RateAPIServices
{
	private static final String PREFERENCES = "rate";

	public static void initialize(Context context, String applicationVersionCode, String event)
	{
		record(context, "appVersionCode", applicationVersionCode);
		record(context, "event", event);
	}

	public static void visitAsync(Context context, String page, String data, VisitCallback callback)
	{
		record(context, "visit." + page, data);
		callback.onResponse(new ResponseDto<>(true));
	}

	public static void addUserTagAsync(Context context, String key, String value, AddUserTagCallback callback)
	{
		record(context, "tag." + key, value);
		callback.onResponse(new ResponseDto<>(true));
	}

	private static void record(Context context, String key, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		preferences.edit().putString(key, value).apply();
	}
}
