/*
 * Holds the map's markers in a list and calls populate after every addition, so the overlay
 * rebuilds its items from the whole list through createItem and size.
 */
package com.nordedex.evvaren;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * The map's markers, all drawn with the marker given to the constructor.
 */
public class AddItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> mapOverlays = new ArrayList<OverlayItem>();
	Context context;

	public AddItemizedOverlay(Drawable defaultMarker, Context context) {
		super(defaultMarker);
		this.context = context;
	}

	public void addOverlay(OverlayItem overlay) {
		mapOverlays.add(overlay);
		// Without this call the overlay's own item list keeps its old contents and getItem cannot
		// reach the new marker.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mapOverlays.get(i);
	}

	@Override
	public int size() {
		return mapOverlays.size();
	}
}
