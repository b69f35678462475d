package com.google.android.gms.maps;

/**
 * Stand-in for the Maps API's UI settings: zoom controls, compass and my-location button. Kept
 * as state only.
 */
public final class UiSettings {

	private boolean zoomControls = true;
	private boolean compass = true;
	private boolean myLocationButton = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}
}
