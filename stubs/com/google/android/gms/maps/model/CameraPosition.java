/*
 * Holds target and zoom only; the Maps API's CameraPosition also has tilt and bearing.
 */
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps API's camera position: target and zoom.
 */
public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CameraPosition && ((CameraPosition) o).target.equals(target) && ((CameraPosition) o).zoom == zoom;
	}

	@Override
	public int hashCode() {
		return target.hashCode() * 31 + Float.floatToIntBits(zoom);
	}
}
