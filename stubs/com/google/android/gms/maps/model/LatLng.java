package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps API's point: no registry serves Google Maps here. b is the latitude and c
 * the longitude, as the app's callers name them.
 */
public final class LatLng {

	public final double b;
	public final double c;

	public LatLng(double latitude, double longitude) {
		this.b = latitude;
		this.c = longitude;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LatLng && ((LatLng) o).b == b && ((LatLng) o).c == c;
	}

	@Override
	public int hashCode() {
		return Double.valueOf(b).hashCode() * 31 + Double.valueOf(c).hashCode();
	}

	@Override
	public String toString() {
		return "lat/lng: (" + b + "," + c + ")";
	}
}
