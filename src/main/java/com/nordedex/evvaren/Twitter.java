/*
 * Shows a mobile Twitter profile page inside a WebView, with the same five-entry top bar as the
 * other screens. onCreate wires the top bar, hides the WebView and shows a progress dialog. It
 * loads the page only when mobile or Wi-Fi is connected. When a page finishes, the WebViewClient
 * shows the view and dismisses the dialog five seconds later from a worker thread. The Back key
 * starts More.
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

public class Twitter extends Activity implements View.OnClickListener{
	WebView webView;
	ProgressDialog progDailog,localProgressDialog;
	Context context;
	TabHost tabHost;
	Intent moreIntent;
	Act_TabBar actbar;
	
	private LinearLayout lin_wack, lin_radiostream, lin_wackTV, lin_shoutbox,
	lin_RssFeed; // The top bar
	private ImageView imgV_wack, imgV_radiostream, imgV_wackTV, imgV_shoutbox,
	imgV_RssFeed;
	private TextView txt_wack, txt_radiostream, txt_wackTV, txt_shoutbox,
	txt_RssFeed;
	
	private int tab_id = 0; // current tab index, used to skip navigating to the same tab

	
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter);
		context = this;
		actbar = new Act_TabBar();	
		// Intent
		moreIntent = new Intent(this, More.class);
		webView = (WebView) findViewById(R.id.webview2);

		// Top bar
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

		// The constant 5 always takes the last case, which highlights lin_RssFeed and turns its
		// label white.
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
		
		// Kept hidden until onPageFinished so that only the progress dialog shows while the page
		// loads.
		webView.setVisibility(View.GONE);
		
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled so the page's scripts can run and keep their
        // local data.
        webSettings.setJavaScriptEnabled(true);
		progDailog = ProgressDialog.show(this, "","Cargando...", true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient()); 
        
        // A WebView holds one client, so this one replaces the plain client set just above.
        webView.setWebViewClient(new WebViewClient() {
        	
        	// Runs after each finished page load, so each load makes the view visible and starts
        	// another five-second timer.
        	public void onPageFinished(WebView view, String url) {
        		webView.setVisibility(View.VISIBLE);
        		new Thread() {
    				public void run() {
    					try {
    						// An interrupted sleep is caught and ignored, so the dialog is
    						// dismissed early in that case.
    						sleep(5000);
    					} catch (Exception e) {
    					}
    					progDailog.dismiss();
    				}
    			}.start();
        	}
        	
        	
   		 public boolean shouldOverrideUrlLoading(WebView view, String url){
         view.loadUrl(url);        

         return false;
         
     }
        });
            
        // Offline, the toast is shown and the dialog dismissed at once; the WebView stays hidden
        // and loads nothing.
        if (isNetworkAvailable()) {	
    		webView.loadUrl("https://mobile.twitter.com/chamberexample");
	}
	else{
		Toast.makeText(context, "Esta opción requiere conexión a internet", Toast.LENGTH_LONG).show();	
		progDailog.dismiss();
	}
		
	}	

	
	/**
	 * Mobile is checked first and Wi-Fi only if mobile is not connected. The result is false when
	 * neither network exists or neither is connected.
	 */
	private boolean isNetworkAvailable() {
		boolean status=false;        
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// either network may be absent on the device
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
				wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(mobile != null && mobile.getState()==NetworkInfo.State.CONNECTED) {  
			status= true;
	    }else {
		        if(wifi != null && wifi.getState()==NetworkInfo.State.CONNECTED) {  
		            status= true;
	        }
		 }
		return status; 

	}
	 
	 /**
	  * Back starts More instead of finishing this screen, and the event is consumed; other keys
	  * get the default handling.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean result = false;
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            startActivity(moreIntent);
	            result = true;
	        } else {
	            result = super.onKeyDown(keyCode, event);
	        }
	        return result;	        
	    }

	/**
	 * Same mapping as the other screens: each top-bar entry opens its own screen and finishes this
	 * one.
	 */
	@Override
	public void onClick(View v) {
		
		if (v == lin_wack || v == imgV_wack) {

			if (tab_id == 1)
				return;

			Intent intent = new Intent(this, News.class);
			startActivity(intent);
			finish();

		} else if (v == lin_radiostream || v == imgV_radiostream) {
			if (tab_id == 2)
				return;
			Intent intent = new Intent(this, Document.class);
			startActivity(intent);
			finish();

		} else if (v == lin_wackTV || v == imgV_wackTV) {
			if (tab_id == 3)
				return;
			Intent intent = new Intent(this, Youtube.class);
			startActivity(intent);
			finish();
		} else if (v == lin_shoutbox || v == imgV_shoutbox) {
			if (tab_id == 4)
				return;
			Intent intent = new Intent(this, Facebook.class);
			startActivity(intent);
			finish();
		} else if (v == lin_RssFeed || v == imgV_RssFeed) {
			if (tab_id == 5)
				return;
			Intent intent = new Intent(this, More.class);
			startActivity(intent);
			finish();
		}
		
	}

}
