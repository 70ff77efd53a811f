/*
 * Shows a map centred on one fixed point with a single marker, under the same five-item bottom bar
 * that Live builds. onCreate wires each item's row and icon to onClick, highlights the fifth item
 * and turns on zoom controls. It then animates to the point at zoom 15 and adds an
 * AddItemizedOverlay holding one OverlayItem. A bar tap starts the target activity and finishes
 * this one. The back key starts More without finishing, so this screen stays on the stack beneath
 * it.
 */
package com.nordedex.evvaren;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.EvvaRen.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class Mapclass extends MapActivity implements View.OnClickListener {
	Context context;
	AddItemizedOverlay overlay;
	View v1;
	/**
	 * Stays 0, so each bar tap passes its tab_id check and navigates.
	 */
	private int tab_id = 0;
	TabHost tabHost;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapclass);

		this.actbar = new Act_TabBar();
		moreIntent = new Intent(this,More.class);

		MapView mapView = (MapView) findViewById(R.id.mapView);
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
		// The constant 5 picks the fifth case, which marks the item whose tap opens More and
		// whitens its label.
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

		mapView.setBuiltInZoomControls(true);
		MapController mapController = mapView.getController();
		double latitude = Double.parseDouble("18.449821");
		double longitude = Double.parseDouble("-69.925724");
		// GeoPoint takes whole microdegrees: 18.449821 * 1E6 gives 18449821 and -69.925724 * 1E6
		// gives -69925724. The int cast truncates toward zero, so digits past the sixth decimal
		// are dropped.
		GeoPoint point = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		// animateTo pans to the point, setZoom(15) sets the zoom level, and invalidate asks the
		// view to redraw.
		mapController.animateTo(point);
		mapController.setZoom(15);
		mapView.invalidate();

		// The overlay list belongs to this map view, so adding to it draws the marker on the map.
		// The same point object is reused, so the marker sits where the camera is centred.
		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources()
				.getDrawable(R.drawable.mark_red);
		// The overlay gets the red marker drawable and this activity. It then holds one item,
		// titled Ubicación with the snippet Cámara de Diputados, placed at the centre point.
		AddItemizedOverlay itemizedOverlay = new AddItemizedOverlay(drawable,
				this);
		OverlayItem overlayitem = new OverlayItem(point, "Ubicación",
				"Cámara de Diputados");
		itemizedOverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedOverlay);

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Routes the same way as Live's bar: 1 goes to News, 2 to Document, 3 to Youtube, 4 to
	 * Facebook and 5 to More. Each branch opens its target and finishes this map.
	 */
	public void onClick(View v) {
		if ((v == this.lin_wack) || (v == this.imgV_wack)) {
			if (tab_id != 1) {
				Intent intent = new Intent(this, News.class);
				startActivity(intent);
				finish();
			}
		} else if ((v == this.lin_radiostream) || (v == this.imgV_radiostream)) {
			if (tab_id != 2) {
				Intent intent = new Intent(this, Document.class);
				startActivity(intent);
				finish();
			}
		} else if ((v == this.lin_wackTV) || (v == this.imgV_wackTV)) {
			if (tab_id != 3) {
				Intent intent = new Intent(this, Youtube.class);
				startActivity(intent);
				finish();
			}
		} else if ((v == this.lin_shoutbox) || (v == this.imgV_shoutbox)) {
			if (tab_id != 4) {
				Intent intent = new Intent(this, Facebook.class);
				startActivity(intent);
				finish();
			}
		} else if ((v == this.lin_RssFeed) || (v == this.imgV_RssFeed)) {
			if (tab_id != 5) {
				Intent intent = new Intent(this, More.class);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * The back key opens More and is consumed without finish, so this activity stays under More in
	 * the back stack.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(moreIntent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
