/*
 * Shows an embedded map page in a WebView under a five-entry bottom bar, with the fifth entry
 * marked selected. onCreate connects each bar layout and icon to onClick and hides the WebView
 * behind a progress dialog. It loads the page only when the mobile or Wi-Fi network is connected;
 * otherwise it shows a toast and drops the dialog. The WebViewClient reveals the view when a page
 * finishes and dismisses the dialog five seconds later. Tapping a bar entry starts that entry's
 * activity and finishes this one, while the back key opens More instead.
 */
package com.nordedex.evvaren;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.EvvaRen.R;

public class Twitter2 extends Activity implements View.OnClickListener {
	Context context;
	ProgressDialog localProgressDialog;
	ProgressDialog progDailog;
	WebView webView;
	Act_TabBar actbar;
	TabHost tabHost;

	private LinearLayout lin_wack, lin_radiostream, lin_wackTV, lin_shoutbox,
			lin_RssFeed;
	private TextView txt_wack, txt_radiostream, txt_wackTV, txt_shoutbox,
			txt_RssFeed;
	private ImageView imgV_wack, imgV_radiostream, imgV_wackTV, imgV_shoutbox,
			imgV_RssFeed;
	/**
	 * Nothing in this class assigns tab_id another value, so it stays 0 and no check in onClick
	 * ever skips its tab.
	 */
	private int tab_id = 0;
	/**
	 * Built once in onCreate and reused by every back-key press.
	 */
	Intent moreIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter2);
		context = this;
		actbar=new Act_TabBar();
		
		moreIntent = new Intent(this, More.class);
		webView = (WebView) findViewById(R.id.webview3);
		lin_wack = (LinearLayout) findViewById(R.id.lin_wack);
		lin_radiostream = (LinearLayout) findViewById(R.id.lin_radiostream);
		lin_wackTV = (LinearLayout) findViewById(R.id.lin_wacktv);
		lin_shoutbox = (LinearLayout) findViewById(R.id.lin_shoutbox);
		lin_RssFeed = (LinearLayout) findViewById(R.id.lin_RssFeed);

		imgV_wack = (ImageView) findViewById(R.id.imgV_wack);
		imgV_radiostream = (ImageView) findViewById(R.id.imgV_radiostream);
		imgV_wackTV = (ImageView) findViewById(R.id.imgV_wacktv);
		imgV_shoutbox = (ImageView) findViewById(R.id.imgV_shoutbox);
		imgV_RssFeed = (ImageView) findViewById(R.id.imgV_RssFeed);

		txt_wack = (TextView) findViewById(R.id.txt_wack);
		txt_radiostream = (TextView) findViewById(R.id.txt_radio);
		txt_wackTV = (TextView) findViewById(R.id.txt_wackTv);
		txt_shoutbox = (TextView) findViewById(R.id.txt_shoutbox);
		txt_RssFeed = (TextView) findViewById(R.id.txt_rssfeed);

		// Both the layout and the icon of each entry go to onClick, which matches a tap on either
		// one by reference.
		lin_wack.setOnClickListener(this);
		lin_radiostream.setOnClickListener(this);
		lin_wackTV.setOnClickListener(this);
		lin_shoutbox.setOnClickListener(this);
		lin_RssFeed.setOnClickListener(this);

		imgV_wack.setOnClickListener(this);
		imgV_radiostream.setOnClickListener(this);
		imgV_wackTV.setOnClickListener(this);
		imgV_shoutbox.setOnClickListener(this);
		imgV_RssFeed.setOnClickListener(this);

		// This screen highlights the fifth tab of the bottom bar
		switch (5) {
		case 1:
			lin_wack.setSelected(true);
			txt_wack.setTextColor(Color.WHITE);
			break;
		case 2:
			lin_radiostream.setSelected(true);
			txt_radiostream.setTextColor(Color.WHITE);
			break;
		case 3:
			lin_wackTV.setSelected(true);
			txt_wackTV.setTextColor(Color.WHITE);
			break;
		case 4:
			lin_shoutbox.setSelected(true);
			txt_shoutbox.setTextColor(Color.WHITE);
			break;
		case 5:
			lin_RssFeed.setSelected(true);
			txt_RssFeed.setTextColor(Color.WHITE);
			break;		

		default:
			break;
		}

		// Stays hidden until onPageFinished makes it visible, so the user sees the progress dialog
		// while the page loads.
		webView.setVisibility(View.GONE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		progDailog = ProgressDialog.show(this, "", "Cargando...", true);
		webView.getSettings().setDomStorageEnabled(true);
		// The client set on the next statement replaces this one, so only the anonymous client's
		// callbacks take effect.
		webView.setWebViewClient(new WebViewClient());

		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs for every finished page, including pages reached by following links, so
				// each one starts its own delayed dismissal.
				webView.setVisibility(View.VISIBLE);
				// Keep the progress dialog a few more seconds while the page renders
				new Thread() {
					public void run() {
						try {
							sleep(5000);
						} catch (Exception e) {
						}
						progDailog.dismiss();
					}
				}.start();
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the followed link in this same WebView rather than handing it to another
				// app.
				view.loadUrl(url);
				return false;
			}

			
		});
		
		// Without a connected network no load starts and onPageFinished never runs, so the dialog
		// is dismissed here directly and the WebView stays hidden.
		if (isNetworkAvailable()) {
			webView.loadUrl("https://maps.google.com/maps/ms?ie=UTF&msa=0&msid=YOUR_MAP_ID&site=local&output=embed");

			
		} else {
			Toast.makeText(context,
					"Esta opción requiere conexión a internet", Toast.LENGTH_LONG)
					.show();
			progDailog.dismiss();
		}
	}

	/**
	 * True when the mobile or the Wi-Fi network reports CONNECTED.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// either network may be absent on the device
		return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
				|| (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens More and consumes the event, so the default back handling that would close this
		// activity does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(moreIntent);
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		
		// Each branch starts the tapped entry's activity and finishes this one, so the bar screens
		// replace each other instead of stacking; the fifth entry leads to More.
		if (v == lin_wack || v == imgV_wack) {
			if (tab_id != 1) {
				Intent i = new Intent(this, News.class);
				startActivity(i);
				finish();
			}
		} else if (v == lin_radiostream || v == imgV_radiostream) {
			if (tab_id != 2) {
				Intent i = new Intent(this, Document.class);
				startActivity(i);
				finish();
			}
		} else if (v == lin_wackTV || v == imgV_wackTV) {
			if (tab_id != 3) {
				Intent i = new Intent(this, Youtube.class);
				startActivity(i);
				finish();
			}
		} else if (v == lin_shoutbox || v == imgV_shoutbox) {
			if (tab_id != 4) {
				Intent i = new Intent(this, Facebook.class);
				startActivity(i);
				finish();
			}
		} else if (v == lin_RssFeed || v == imgV_RssFeed) {
			if (tab_id != 5) {
				Intent i = new Intent(this, More.class);
				startActivity(i);
				finish();
			}
		}
	
	}

}
