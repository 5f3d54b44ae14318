package com.zalsavik.vas3gapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VasWebViewActivityTest
{
	@Test
	public void loadsWebLink()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VasWebViewActivity.class)
				.putExtra("WebViewObject", "{\"link\":\"https://127.0.0.1/x\"}");
		VasWebViewActivity activity = Robolectric.buildActivity(VasWebViewActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.webView);
		assertEquals("https://127.0.0.1/x", shadowOf(webView).getLastLoadedUrl());
	}
}
