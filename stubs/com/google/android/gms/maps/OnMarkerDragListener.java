package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for the Maps API's marker drag listener.
 */
public interface OnMarkerDragListener {

	void onMarkerDragStart(Marker marker);

	void onMarkerDrag(Marker marker);

	void onMarkerDragEnd(Marker marker);
}
