package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps API's bounds: the south-west and north-east corners of a set of points.
 */
public final class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public LatLng getCenter() {
		return new LatLng((southwest.b + northeast.b) / 2, (southwest.c + northeast.c) / 2);
	}
}
