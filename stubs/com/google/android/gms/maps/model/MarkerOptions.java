package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps API's marker options, with the one-letter setters the app calls:
 * a(LatLng) position, a(String) title, b(String) snippet, a(BitmapDescriptor) icon.
 */
public final class MarkerOptions {

	LatLng position;
	String title;
	String snippet;
	BitmapDescriptor icon;

	public MarkerOptions a(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions b(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions a(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
