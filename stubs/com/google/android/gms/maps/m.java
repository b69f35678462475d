package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for the Maps API's OnInfoWindowClickListener (called with the marker whose info window was tapped).
 */
public interface m {

	void a(Marker marker);
}
