/*
 * Shows one feed entry that News passes in as intent extras: title, description, image URL and
 * link. onCreate reads the extras and strips HTML from the description with trimString before
 * showing the texts. It loads the image on a worker thread as the background of the ll_click
 * layout. It also wires a link button that opens the link in a viewer and a back button that
 * starts News. The top bar's onClick opens another screen and finishes this one, and the Back key
 * starts News again.
 */
package com.nordedex.evvaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvvaRen.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class News_click extends Activity implements View.OnClickListener{
	
	Activity activity;
	Context context;
	TextView titleView;
	TextView descView;
	Intent newsIntent;
	Act_TabBar actbar;
	ImageButton linkButton;
	ImageButton backButton;
	ImageView imageView;
	LinearLayout clickLayout;
	Bundle bundle;
	Intent backIntent;
	String newString;
	
	
	private LinearLayout lin_wack, lin_radiostream, lin_wackTV, lin_shoutbox,
	lin_RssFeed;// The top bar
	private ImageView imgV_wack, imgV_radiostream, imgV_wackTV, imgV_shoutbox,
	imgV_RssFeed;
	private TextView txt_wack, txt_radiostream, txt_wackTV, txt_shoutbox,
	txt_RssFeed;
private int tab_id = 0; // current tab index, used to skip navigating to the same tab


	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_click);
		context = this;
		activity = this;
		
    	/* Intent to other activities */
		newsIntent = new Intent(this, News.class);
		
		actbar = new Act_TabBar();

		// Intent
		backIntent = new Intent(this, News.class);
		
		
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
		
		// The constant 1 always takes the first case, which highlights lin_wack and turns its
		// label white.
		switch (1) {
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
		
		titleView = (TextView) findViewById(R.id.tv_newsclik_ti);
		descView = (TextView) findViewById(R.id.tv_newsclick_des);
		linkButton = (ImageButton) findViewById(R.id.imageButton1);
		backButton = (ImageButton) findViewById(R.id.imageButton2);


		 // Expects to be started with the extras set by News; without any extras, bundle is null
		 // and the following getString calls throw.
		 bundle = getIntent().getExtras();
		
		final String title = bundle.getString("title");
		String description = bundle.getString("description");
		
		// The description must be non-null, since trimString calls replaceAll on it directly.
		String plainDescription = trimString(description);
		
		final String image = bundle.getString("image");
		
		final String link = bundle.getString("link");
		
		// Concatenating with "" turns a null link into the text "null", so the log call always
		// gets a message.
		Log.i("link", ""+link);
		
	
			
		titleView.setText(title);
		descView.setText(plainDescription);
		clickLayout = (LinearLayout) findViewById(R.id.ll_click);
		
		
		// The image is fetched off the UI thread, where Android allows no network access, and set
		// on the UI thread. A null result from a failed load leaves the layout with no background.
		new Thread() {
			public void run() {
				final Drawable drawable = LoadImageFromWeb(image);
				runOnUiThread(new Runnable() {
					public void run() {
						clickLayout.setBackgroundDrawable(drawable);
					}
				});

				URL url = null;
				try {
					url = new URL(image);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				if (url != null) {
					try {
						InputStream in = url.openConnection().getInputStream();
						BitmapFactory.decodeStream(in);
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
        
    	linkButton.setOnClickListener(new View.OnClickListener() {		
    		@Override
    		public void onClick(View v) {
    			
    			// Hands the link to whatever activity handles ACTION_VIEW for that URI.
    			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    			startActivity(i);
    		}

			
		});
    	
    	
    	backButton.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			// Starts a new News without finishing this screen, so this one stays on the back
    			// stack.
    			startActivity(newsIntent);
    			
    		}
		});
    	
	}
	
	/**
	 * The order matters. &nbsp; is removed before Html.fromHtml could turn it into a non-breaking
	 * space. Tags are stripped next, then fromHtml decodes the remaining entities, and newlines
	 * and tabs are removed once more. For example, "<p>A&nbsp;B &amp; C</p>\n" becomes "AB & C".
	 */
	public String trimString(String s) {
	    // removes the &nbsp; entities
	    String removesnbsp = s.replaceAll("&nbsp;", "");
	    // removes html tags
	    Pattern p = Pattern.compile("</?[^>]+>");
	    // The pattern matches opening, closing and self-closing tags such as <p>, </p> and <br/>.
	    // A lone "<" with no closing ">" is left in place.
	    Matcher m = p.matcher(removesnbsp);
	    // Line breaks are removed before fromHtml, and line feeds and tabs again after it; trim
	    // then drops leading and trailing whitespace.
	    String trimmedString = Html.fromHtml(m.replaceAll("").replaceAll("\\r\\n|\\r|\\n", "")).toString().replaceAll("\n", "").replaceAll("\t", "").trim();
	    return trimmedString;
	}
	
	
	@Override
	public void onClick(View v) {
		
		// Each top-bar entry responds through both its layout and its icon. Each branch starts the
		// target screen and finishes this one, so it does not stay on the back stack.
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
	
	 /**
	  * Back starts a new News instead of closing this screen, and returning true consumes the key;
	  * other keys go to the default handling.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean result = false;
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            startActivity(backIntent);
	            result = true;
	        } else {
	            result = super.onKeyDown(keyCode, event);
	        }
	        return result;
	    }

	
	/**
	 * Returns null on any exception. That includes a NullPointerException when createFromStream
	 * yields null, because getBitmap is then called on null, and a ClassCastException when the
	 * drawable is not a BitmapDrawable.
	 */
	private Drawable LoadImageFromWeb(String url) {
	    try {
	    	
	        // The cast assumes the URL's content handler returns a stream; any other content type
	        // throws a ClassCastException that the catch below handles.
	        InputStream is = (InputStream)new URL(url).getContent();
	        Drawable d = Drawable.createFromStream(is, "src name");
	        is.close();
	        
	        BitmapDrawable bd=(BitmapDrawable) d;
	        bd.getBitmap();
	        
	        return d;
	       
	    } catch (Exception e) {
	        System.out.println("Exc=" + e);
	        return null;
	    }
	}

}
