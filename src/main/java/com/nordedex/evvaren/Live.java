/*
 * Hosts a bundled HTML page in a WebView, with a five-item bottom bar built from this layout
 * rather than from Act_TabBar. onCreate binds each item's row and icon to onClick and highlights
 * the fifth item. It then sets the WebView up for wide pages and plugins, and loads the page
 * behind a loading dialog when a mobile or Wi‑Fi connection is up. Leaving by a bar tap or the
 * back key starts another activity, finishes this one and destroys webView, so webView must not be
 * used after that.
 */
package com.nordedex.evvaren;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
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

public class Live extends Activity implements View.OnClickListener {
	WebView webView;
	Context context;
	/**
	 * Stays 0 in this class, so every bar tap passes its tab_id check and leaves the screen.
	 */
	private int tab_id = 0;
	TabHost tabHost;
	ProgressDialog progDailog;
	private LinearLayout lin_wack;
	private LinearLayout lin_radiostream;
	private LinearLayout lin_wackTV;
	private LinearLayout lin_shoutbox;
	private LinearLayout lin_RssFeed;
	private TextView txt_wack;
	private TextView txt_radiostream;
	private TextView txt_wackTV;
	private TextView txt_shoutbox;
	private TextView txt_RssFeed;
	private ImageView imgV_wack;
	private ImageView imgV_radiostream;
	private ImageView imgV_wackTV;
	private ImageView imgV_shoutbox;
	private ImageView imgV_RssFeed;
	Act_TabBar actbar;
	Intent moreIntent;
	ProgressDialog localProgressDialog;
	private AssetManager assMan=null;

	/*
	 * Check Internet Connectivity method
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// either network may be absent on the device
		return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
				|| (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
	}
	/**
	 * The views can only be looked up after setContentView. The ten click registrations send both
	 * the row and the icon of each item to onClick.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live);

		context=this;
		this.actbar = new Act_TabBar();
		moreIntent = new Intent(this,More.class);

		webView = (WebView) findViewById(R.id.webview1);
		this.lin_wack = ((LinearLayout)findViewById(R.id.lin_wack));
		this.lin_radiostream = ((LinearLayout)findViewById(R.id.lin_radiostream));
		this.lin_wackTV = ((LinearLayout)findViewById(R.id.lin_wacktv));
		this.lin_shoutbox = ((LinearLayout)findViewById(R.id.lin_shoutbox));
		this.lin_RssFeed = ((LinearLayout)findViewById(R.id.lin_RssFeed));
		this.imgV_wack = ((ImageView)findViewById(R.id.imgV_wack));
		this.imgV_radiostream = ((ImageView)findViewById(R.id.imgV_radiostream));
		this.imgV_wackTV = ((ImageView)findViewById(R.id.imgV_wacktv));
		this.imgV_shoutbox = ((ImageView)findViewById(R.id.imgV_shoutbox));
		this.imgV_RssFeed = ((ImageView)findViewById(R.id.imgV_RssFeed));
		this.txt_wack = ((TextView)findViewById(R.id.txt_wack));
		this.txt_radiostream = ((TextView)findViewById(R.id.txt_radio));
		this.txt_wackTV = ((TextView)findViewById(R.id.txt_wackTv));
		this.txt_shoutbox = ((TextView)findViewById(R.id.txt_shoutbox));
		this.txt_RssFeed = ((TextView)findViewById(R.id.txt_rssfeed));
		this.lin_wack.setOnClickListener(this);
		this.lin_radiostream.setOnClickListener(this);
		this.lin_wackTV.setOnClickListener(this);
		this.lin_shoutbox.setOnClickListener(this);
		this.lin_RssFeed.setOnClickListener(this);
		this.imgV_wack.setOnClickListener(this);
		this.imgV_radiostream.setOnClickListener(this);
		this.imgV_wackTV.setOnClickListener(this);
		this.imgV_shoutbox.setOnClickListener(this);
		this.imgV_RssFeed.setOnClickListener(this);
		// The constant 5 picks the fifth case, which selects the item whose tap opens More and
		// gives its label white text.
		switch (5) {
		case 1:
			this.lin_wack.setSelected(true);
			this.txt_wack.setTextColor(Color.WHITE);
			break;

		case 2:
			this.lin_radiostream.setSelected(true);
			this.txt_radiostream.setTextColor(Color.WHITE);
			break;

		case 3:
			this.lin_wackTV.setSelected(true);
			this.txt_wackTV.setTextColor(Color.WHITE);
			break;

		case 4:
			this.lin_shoutbox.setSelected(true);
			this.txt_shoutbox.setTextColor(Color.WHITE);
			break;
		case 5:
			this.lin_RssFeed.setSelected(true);
			this.txt_RssFeed.setTextColor(Color.WHITE);
			break;

		default:
			break;
		}	   
		// Kept hidden until onPageFinished, so the page is not shown while it is still loading
		// under the dialog.
		webView.setVisibility(View.GONE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Overview mode with a wide viewport lays the page out at its declared width and zooms out
		// to fit the screen.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);  
		webSettings.setDomStorageEnabled(true);
		webSettings.setPluginsEnabled(true);
		
		// Stored in a field so that the client's delayed thread can reach it and close it.
		progDailog = ProgressDialog.show(Live.this, "", "Cargando...",true); 

		webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.setWebViewClient(new WebViewClient());

		// Replaces the plain client set on the line above; only this client's callbacks run.
		webView.setWebViewClient(new WebViewClient() 
		{ 
			public void onPageFinished(WebView view, String url) 
			{ 
				// Every finished page starts its own thread, which waits five seconds before
				// closing the dialog, so the dialog stays up at least that long after a load.
				webView.setVisibility(View.VISIBLE);
				Thread thread = new Thread() 
				{ 
					public void run() 
					{ 
						try 
						{ 
							sleep(5000);
						} catch (Exception ex) 
						{ 
						} 
						webView.setVisibility(View.VISIBLE);
						progDailog.dismiss(); 
					} 
				}; 
				thread.start(); 
			}  
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{ 
				view.loadUrl(url); 
				return false; 
			} 
		});

		// Even though the page is a packaged asset, it loads only when the connectivity check
		// passes. When offline, a short toast appears and cancel removes the dialog.
		if(isNetworkAvailable())
		{
			webView.loadUrl("file:///android_asset/live-android.html");
		}
		else
		{
			Toast.makeText(context, "Esta opción requiere conexión a internet",  Toast.LENGTH_SHORT).show();
			progDailog.cancel();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back opens More, finishes this screen and releases the WebView. Returning true stops the
		// default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			startActivity(moreIntent);
			finish();
			webView.destroy();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// An item's row and its icon lead to the same target: item 1 goes to News, 2 to Document,
		// 3 to Youtube, 4 to Facebook and 5 to More.
		if ((v == this.lin_wack) || (v == this.imgV_wack))   
		{
			if (tab_id != 1) 
			{
				// Each branch runs in the same order: start the target, finish this activity, then
				// destroy the WebView last.
				Intent intent = new Intent(this, News.class);
				startActivity(intent);
				finish();
				webView.destroy();
			}
		}
		else if ((v == this.lin_radiostream) || (v == this.imgV_radiostream))       
		{
			if (tab_id != 2) 
			{
				Intent intent = new Intent(this, Document.class);
				startActivity(intent);
				finish();
				webView.destroy();
			}
		}
		else if ((v == this.lin_wackTV) || (v == this.imgV_wackTV)) 
		{
			if (tab_id != 3) 
			{
				Intent intent = new Intent(this, Youtube.class);
				startActivity(intent);
				finish();
				webView.destroy();
			}
		}  
		else if ((v == this.lin_shoutbox) || (v == this.imgV_shoutbox))       
		{
			if (tab_id != 4) 
			{
				Intent intent = new Intent(this, Facebook.class);
				startActivity(intent);
				finish();
				webView.destroy();
			}
		}
		else if ((v == this.lin_RssFeed) || (v == this.imgV_RssFeed))       
		{
			if (tab_id != 5) 
			{
				Intent intent = new Intent(this, More.class);
				startActivity(intent);
				finish();
				webView.destroy();
			}
		}
	}
}
