package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps API's marker icon. Here an icon is only the hue of the default pin.
 */
public final class BitmapDescriptor {

	private final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
