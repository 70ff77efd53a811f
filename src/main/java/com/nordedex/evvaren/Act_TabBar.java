/*
 * Base activity for a five-tab bottom bar. initialize_Bottombar looks up the bar's views by id,
 * sends all their clicks to onClick and highlights the tab number it is given, so it must run
 * after the layout holding those ids is set. A click on another tab starts that tab's activity and
 * finishes this one, so tabs replace each other rather than stacking; a click on the current tab
 * does nothing.
 */
package com.nordedex.evvaren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvvaRen.R;

public class Act_TabBar extends Activity implements View.OnClickListener{

	private LinearLayout lin_wack, lin_radiostream, lin_wackTV, lin_shoutbox,
			lin_RssFeed;
	private ImageView imgV_wack, imgV_radiostream, imgV_wackTV, imgV_shoutbox,
			imgV_RssFeed;
	private TextView txt_wack, txt_radiostream, txt_wackTV, txt_shoutbox,
			txt_RssFeed;
	/**
	 * Tab this screen stands for, matched as 1 to 5 in onClick; it stays 0 until
	 * initialize_Bottombar runs, and 0 matches no tab, so every tab click navigates.
	 */
	private int tab_id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Values outside 1 to 5 still wire all the clicks but select no tab and recolor no label.
	 */
	public void initialize_Bottombar(int tab) {

		tab_id = tab;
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

		// The icons get the listener as well as their containers, since a clickable icon handles
		// the touch itself; onClick accepts either view.
		imgV_wack.setOnClickListener(this);
		imgV_radiostream.setOnClickListener(this);
		imgV_wackTV.setOnClickListener(this);
		imgV_shoutbox.setOnClickListener(this);
		imgV_RssFeed.setOnClickListener(this);

		// Example: tab 3 marks lin_wackTV as selected, which switches it to its selected drawable
		// state, and turns txt_wackTV white.
		switch (tab) {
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
	}

	/**
	 * Matches the clicked view by identity against fields set in initialize_Bottombar. Each branch
	 * skips navigation when that tab equals tab_id; otherwise it starts the target and finishes
	 * this activity.
	 */
	@Override
	public void onClick(View v) {

		if (v == lin_wack || v == imgV_wack) {
			if (tab_id != 1) {
				Intent i = new Intent(Act_TabBar.this, News.class);
				startActivity(i);
				Act_TabBar.this.finish();
			}

		} else if (v == lin_radiostream || v == imgV_radiostream) {
			if (tab_id != 2) {
				Intent i = new Intent(Act_TabBar.this, Document.class);
				startActivity(i);
				Act_TabBar.this.finish();
			}

		} else if (v == lin_wackTV || v == imgV_wackTV) {
			if (tab_id != 3) {
				Intent i = new Intent(Act_TabBar.this, Youtube.class);
				startActivity(i);
				Act_TabBar.this.finish();
			}

		} else if (v == lin_shoutbox || v == imgV_shoutbox) {
			if (tab_id != 4) {
				Intent i = new Intent(Act_TabBar.this, Facebook.class);
				startActivity(i);
				Act_TabBar.this.finish();
			}

		} else if(v == lin_RssFeed || v == imgV_RssFeed) {
			if (tab_id != 5) {
				Intent i = new Intent(Act_TabBar.this, More.class);
				startActivity(i);
				Act_TabBar.this.finish();
			}

		}

	}

}
