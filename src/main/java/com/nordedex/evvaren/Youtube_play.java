/*
 * Single video page with no controls of its own: the layout's WebView gets JavaScript switched on,
 * then loads the URL from the intent.
 */
package com.nordedex.evvaren;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.EvvaRen.R;

/**
 * Plays one video: its WebView loads the "link" extra that Adapter_youtube puts in.
 */
public class Youtube_play extends Activity {
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplay);
		webView = (WebView) findViewById(R.id.webViewvideo);
		// Set before loadUrl so the first load already runs scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("link"));
	}
}
