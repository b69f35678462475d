package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for the Maps API's OnMarkerClickListener (called with the tapped marker; true consumes the tap).
 */
public interface o {

	boolean a(Marker marker);
}
