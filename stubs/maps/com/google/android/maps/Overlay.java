/* Stand-in for the Google Maps v1 add-on (no registry serves it): a layer on a MapView. */
package com.google.android.maps;

/**
 * Empty in this stub, unlike the add-on's Overlay, which has methods such as draw and onTap.
 */
public abstract class Overlay {
}
