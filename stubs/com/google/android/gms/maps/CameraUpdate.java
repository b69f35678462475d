package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Maps API's camera update: a new target and zoom, or bounds to fit.
 */
public final class CameraUpdate {

	private final CameraPosition position;
	private final LatLngBounds bounds;

	CameraUpdate(CameraPosition position, LatLngBounds bounds) {
		this.position = position;
		this.bounds = bounds;
	}

	/**
	 * Bounds centre the camera and keep the current zoom; nothing is measured, so the padding is not
	 * used.
	 */
	CameraPosition applyTo(CameraPosition current) {
		if (bounds != null) {
			return new CameraPosition(bounds.getCenter(), current.zoom);
		}
		return position;
	}
}
