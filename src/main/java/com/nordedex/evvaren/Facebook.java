/*
 * Shows a fixed mobile web page in a WebView under the shared bottom bar, with a loading dialog on
 * top. onCreate hides the WebView and installs a client. When a page finishes, the client shows
 * the WebView and closes the dialog after a five-second pause. The page is loaded only if
 * isNetworkAvailable finds a connected mobile or Wi‑Fi network; otherwise a toast appears and the
 * dialog closes at once.
 */
package com.nordedex.evvaren;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.EvvaRen.R;

public class Facebook extends Act_TabBar {

	WebView fb;
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.facebook);
		initialize_Controls();
		this.context=this;

		fb = (WebView) findViewById(R.id.webview1);
		fb.setVisibility(View.GONE);		
		WebSettings webSettings = fb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// An indeterminate dialog, declared final so that the anonymous client and its thread can
		// close it later.
		final ProgressDialog progDailog = ProgressDialog.show(Facebook.this, "", "Cargando...",true); 	
		fb.getSettings().setDomStorageEnabled(true);		
		fb.setWebViewClient(new WebViewClient());
		// This client replaces the plain one set on the line above, so only its callbacks run.
		fb.setWebViewClient(new WebViewClient() 
		{ 
			public void onPageFinished(WebView view, String url) 
			{ 
				// The WebView is shown as soon as a page finishes, while the dialog stays up for
				// the five-second sleep that follows.
				fb.setVisibility(View.VISIBLE);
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
		if(isNetworkAvailable())
		{
			fb.loadUrl("https://m.facebook.com/DiputadosRD?v=wall&_rdr");
		}
		else
		{
			Toast.makeText(context, "Esta opción requiere conexión a internet", Toast.LENGTH_LONG).show();
			progDailog.dismiss();  
		}
	}
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// either network may be absent on the device
		return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
				|| (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
	}
	private void initialize_Controls() {
		// Index 4 is the bar item that Live and Mapclass send to this class.
		super.initialize_Bottombar(4);
	}

}
