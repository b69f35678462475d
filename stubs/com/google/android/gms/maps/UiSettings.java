package com.google.android.gms.maps;

/**
 * Stand-in for the Maps API's UI settings: a zoom controls, b compass, c my-location button. Kept
 * as state only.
 */
public final class UiSettings {

	private boolean zoomControls = true;
	private boolean compass = true;
	private boolean myLocationButton = true;

	public void a(boolean enabled) {
		zoomControls = enabled;
	}

	public void b(boolean enabled) {
		compass = enabled;
	}

	public void c(boolean enabled) {
		myLocationButton = enabled;
	}
}
