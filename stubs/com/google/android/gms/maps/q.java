package com.google.android.gms.maps;

/**
 * Stand-in for the Maps API's OnMyLocationChangeListener (called with each location fix).
 */
public interface q {

	void a(android.location.Location location);
}
