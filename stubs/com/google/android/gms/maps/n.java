package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps API's OnMapClickListener (called with the tapped point).
 */
public interface n {

	void a(LatLng point);
}
