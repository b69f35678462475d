package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps API's map object (GoogleMap), under the one-letter names the app calls.
 * No registry serves Google Maps here. It keeps markers, polylines, camera and map type as state and
 * calls the registered listeners; it draws nothing. The perform* methods play the user's map taps
 * and info-window clicks and the device's location fixes.
 */
public final class c {

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<com.google.android.gms.maps.model.m> polylines = new ArrayList<com.google.android.gms.maps.model.m>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f);
	private int mapType = 1;
	private boolean myLocationEnabled;

	private l cameraListener;
	private q locationListener;
	private n mapClickListener;
	private o markerClickListener;
	private m infoWindowClickListener;
	private OnMarkerDragListener dragListener;
	private InfoWindowAdapter infoWindowAdapter;

	/** getUiSettings */
	public UiSettings c() {
		return uiSettings;
	}

	/** setMyLocationEnabled */
	public void a(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** setMapType: 1 normal, 2 satellite, 3 terrain, 4 hybrid */
	public void a(int type) {
		mapType = type;
	}

	/** addMarker */
	public Marker a(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	/** addPolyline */
	public com.google.android.gms.maps.model.m a(PolylineOptions options) {
		com.google.android.gms.maps.model.m polyline = new com.google.android.gms.maps.model.m(options, polylines);
		polylines.add(polyline);
		return polyline;
	}

	/** moveCamera */
	public void a(CameraUpdate update) {
		setCamera(update.applyTo(camera));
	}

	/** animateCamera: the animation ends at once */
	public void b(CameraUpdate update) {
		setCamera(update.applyTo(camera));
	}

	/** clear: removes every marker and polyline */
	public void b() {
		markers.clear();
		polylines.clear();
	}

	/**
	 * setOnCameraChangeListener. Like a map that has just loaded, the map reports its first camera
	 * position once.
	 */
	public void a(l listener) {
		cameraListener = listener;
		reportCamera();
	}

	/** setOnMyLocationChangeListener */
	public void a(q listener) {
		locationListener = listener;
	}

	/** setOnMapClickListener */
	public void a(n listener) {
		mapClickListener = listener;
	}

	/** setOnMarkerClickListener */
	public void a(o listener) {
		markerClickListener = listener;
	}

	/** setOnInfoWindowClickListener */
	public void a(m listener) {
		infoWindowClickListener = listener;
	}

	/** setOnMarkerDragListener */
	public void a(OnMarkerDragListener listener) {
		dragListener = listener;
	}

	/** setInfoWindowAdapter */
	public void a(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	private void setCamera(CameraPosition position) {
		if (!position.equals(camera)) {
			camera = position;
			reportCamera();
		}
	}

	/**
	 * As on a device, the camera listener hears of a change after the caller returns, on the main
	 * thread.
	 */
	private void reportCamera() {
		final CameraPosition position = camera;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (cameraListener != null) {
					cameraListener.a(position);
				}
			}
		});
	}

	public void performMapClick(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.a(point);
		}
	}

	public void performInfoWindowClick(Marker marker) {
		if (infoWindowClickListener != null) {
			infoWindowClickListener.a(marker);
		}
	}

	/**
	 * A location fix reaches the listener only while my-location is enabled.
	 */
	public void performLocationChange(Location location) {
		if (myLocationEnabled && locationListener != null) {
			locationListener.a(location);
		}
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public List<com.google.android.gms.maps.model.m> getPolylines() {
		return polylines;
	}
}
