/*
 * Fills the screen with a WebView built in code and loads the URL passed in the intent's "Url"
 * string extra.
 */
package com.privonor.gameguide.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of the "Url" extra.
 */
public class ChromeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("Url"));
	}
}
