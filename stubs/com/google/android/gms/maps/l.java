package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the Maps API's OnCameraChangeListener (called when the camera position changes).
 */
public interface l {

	void a(CameraPosition camera);
}
