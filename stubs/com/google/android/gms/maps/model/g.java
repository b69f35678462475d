package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps API's bounds builder: a(LatLng) includes a point, a() builds the bounds.
 */
public final class g {

	private double south = Double.POSITIVE_INFINITY;
	private double north = Double.NEGATIVE_INFINITY;
	private double west = Double.POSITIVE_INFINITY;
	private double east = Double.NEGATIVE_INFINITY;

	public g a(LatLng point) {
		south = Math.min(south, point.b);
		north = Math.max(north, point.b);
		west = Math.min(west, point.c);
		east = Math.max(east, point.c);
		return this;
	}

	/**
	 * Throws when no point was included, as the real builder does.
	 */
	public LatLngBounds a() {
		if (south > north) {
			throw new IllegalStateException("no included points");
		}
		return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
	}
}
