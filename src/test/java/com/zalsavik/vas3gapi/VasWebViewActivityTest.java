/*
 * Tests that VasWebViewActivity loads only the web link it is given. Some tests reach the screen
 * through Vas3gAPIServices.init with a deep-link launch intent; others start it directly with a
 * hand-made "WebViewObject" extra. The checks read the WebView shadow's last loaded URL and
 * whether the activity finishes.
 */
package com.zalsavik.vas3gapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VasWebViewActivityTest
{
	private static VasWebViewActivity start(Intent intent)
	{
		return Robolectric.buildActivity(VasWebViewActivity.class, intent).setup().get();
	}

	private static Intent webView(String json)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VasWebViewActivity.class);
		// Null leaves the extra out, for the missing-extra case.
		return json == null ? intent : intent.putExtra("WebViewObject", json);
	}

	@Test
	public void initOpensTheDeepLinksWebLink()
	{
		// Uri.encode keeps the web link's ":" and "/" inside the single "link" query value.
		Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("vas3g://open?link=" + Uri.encode("https://127.0.0.1/page")));
		Activity game = Robolectric.buildActivity(Activity.class, launch).setup().get();

		Vas3gAPIServices.init(game);
		// Robolectric only records the started intent, so the screen is started from it here.
		VasWebViewActivity activity = start(shadowOf(game).getNextStartedActivity());

		assertEquals("https://127.0.0.1/page", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void initLeavesOtherSchemesAlone()
	{
		Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("other://open?link=https://127.0.0.1/page"));
		Activity game = Robolectric.buildActivity(Activity.class, launch).setup().get();

		Vas3gAPIServices.init(game);

		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void closesOnAnotherSchemeOrAMissingExtra()
	{
		// A javascript: link makes the screen finish without loading anything.
		VasWebViewActivity script = start(webView("{\"link\":\"javascript:alert(1)\"}"));
		assertTrue(script.isFinishing());
		assertNull(shadowOf((WebView) script.findViewById(R.id.webView)).getLastLoadedUrl());

		assertTrue(start(webView(null)).isFinishing());
	}

	@Test
	public void laterNavigationKeepsToWebSchemes()
	{
		VasWebViewActivity activity = start(webView("{\"link\":\"http://127.0.0.1/a\"}"));
		WebView webView = activity.findViewById(R.id.webView);

		// True means the client refused the file: URL, so the last loaded URL stays the first
		// page.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///etc/passwd"));
		assertEquals("http://127.0.0.1/a", shadowOf(webView).getLastLoadedUrl());
		// The scheme check ignores case: uppercase HTTPS passes and is loaded.
		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "HTTPS://127.0.0.1/b"));
		assertEquals("HTTPS://127.0.0.1/b", shadowOf(webView).getLastLoadedUrl());
	}
}
