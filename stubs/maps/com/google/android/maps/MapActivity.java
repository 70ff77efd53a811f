/* Stand-in for the Google Maps v1 add-on (no registry serves it): a plain Activity with the
 * method the add-on requires of its subclasses. */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
