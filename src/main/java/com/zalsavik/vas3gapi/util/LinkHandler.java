/*
 * Opens a deep link of the app's own scheme: the web link in its "link" parameter is shown in
 * VasWebViewActivity. Links of other schemes are left alone.
 */
package com.zalsavik.vas3gapi.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.zalsavik.vas3gapi.VasWebViewActivity;
import com.zalsavik.vas3gapi.entity.DeepLinkObject;

public class LinkHandler
{
	public static void openLink(Activity activity, String deepLinkScheme, String link)
	{
		Uri uri = Uri.parse(link);

		if (deepLinkScheme.equalsIgnoreCase(uri.getScheme()))
		{
			DeepLinkObject deepLinkObject = new DeepLinkObject(uri.getQueryParameter("link"));

			Intent intent = new Intent(activity, VasWebViewActivity.class);
			intent.putExtra("WebViewObject", new Gson().toJson(deepLinkObject));
			activity.startActivity(intent);
		}
	}
}
