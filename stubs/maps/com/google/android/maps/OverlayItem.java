/* Stand-in for the Google Maps v1 add-on (no registry serves it): one marked point. */
package com.google.android.maps;

public class OverlayItem {
	private final GeoPoint point;

	/**
	 * This stub drops title and snippet, unlike the add-on's OverlayItem, which returns them from
	 * getTitle and getSnippet.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
