package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for the Maps API's info window adapter: getInfoWindow gives the whole window, or null
 * for the default frame around getInfoContents.
 */
public interface InfoWindowAdapter {

	View getInfoWindow(Marker marker);

	View getInfoContents(Marker marker);
}
