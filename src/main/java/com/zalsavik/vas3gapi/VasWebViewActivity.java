/*
 * Shows one web page in a WebView on its own screen. onCreate sets up the toolbar and the WebView
 * first. It then reads a JSON extra, turns it into a DeepLinkObject with Gson, and loads its link
 * only when the scheme is http or https; otherwise the activity closes. The WebViewClient applies
 * the same scheme check to every later navigation.
 */
package com.zalsavik.vas3gapi;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.zalsavik.vas3gapi.entity.DeepLinkObject;
import com.zalsavik.vas3gapi.util.Vas3gLogger;

public class VasWebViewActivity extends AppCompatActivity
{
	//region Constants

	private static final String TAG = "VasWebViewActivity";

	//endregion

	//region Fields

	private WebView webView;
	private Vas3gLogger logger = new Vas3gLogger(TAG);

	//endregion

	//region Activity Lifecycle

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vas_web_view);

		initToolbar();
		// The WebView must be set up here, before the link below is loaded into it.
		initWebView();

		String webViewObjectJson = getIntent().getStringExtra("WebViewObject");

		// A missing extra closes the screen before anything is loaded.
		if (webViewObjectJson == null)
		{
			finish();
		}
		else
		{
			try
			{
				// A parse failure, or JSON that yields no object, lands in the catch below. The
				// catch logs the error and closes the activity.
				DeepLinkObject deepLinkObject = new Gson().fromJson(webViewObjectJson, DeepLinkObject.class);
				String link = deepLinkObject.getLink();
				logger.log("onCreate", "link<" + link + ">");
				if (isWebUrl(link))
				{
					webView.loadUrl(link);
				}
				else
				{
					finish();
				}
			}
			catch (Exception e)
			{
				logger.log("onCreate", "error<" + e + ">");
				e.printStackTrace();
				finish();
			}

		}



	}

	//endregion

	private void initToolbar()
	{
		try
		{
			// getSupportActionBar returns null when the theme has no action bar, and the catch
			// keeps that case from stopping onCreate.
			getSupportActionBar().setTitle("Web View");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//region Private Methods

	private void initWebView()
	{
		webView = findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		setupWebViewZoomable(webSettings);
		setupWebViewFitAtFirst(webSettings);

		// JavaScript runs, while access to file and content URLs is switched off for pages in this
		// view.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowContentAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webView.setWebViewClient(makeWebViewClient());
	}

	/**
	 * The scheme match ignores case, so an "HTTPS" scheme passes. A relative path has a null
	 * scheme and fails, and so does any other scheme, such as javascript.
	 */
	private static boolean isWebUrl(String link)
	{
		if (link == null)
		{
			return false;
		}
		String scheme = Uri.parse(link).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	private WebViewClient makeWebViewClient()
	{
		return new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Returning true cancels the navigation, so a link with another scheme is ignored
				// and the current page stays.
				if (!isWebUrl(url))
				{
					return true;
				}
				view.loadUrl(url);
				return false;
			}
		};
	}

	private void setupWebViewZoomable(WebSettings webSettings)
	{
		// Pinch zoom works, but the on-screen zoom buttons are hidden.
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
	}

	private void setupWebViewFitAtFirst(WebSettings webSettings)
	{
		// A wide viewport with overview mode makes the page first appear zoomed out to fit the
		// screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
	}

	//endregion
}
