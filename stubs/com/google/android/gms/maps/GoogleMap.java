package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps API's map object (GoogleMap), with the members the app calls.
 * No registry serves Google Maps here. It keeps markers, polylines, camera and map type as state and
 * calls the registered listeners; it draws nothing. The perform* methods play the user's map taps
 * and info-window clicks and the device's location fixes.
 */
public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	/**
	 * Called when the camera position changes.
	 */
	public interface OnCameraChangeListener {

		void onCameraChange(CameraPosition camera);
	}

	/**
	 * Called with the marker whose info window was tapped.
	 */
	public interface OnInfoWindowClickListener {

		void onInfoWindowClick(Marker marker);
	}

	/**
	 * Called with the tapped point.
	 */
	public interface OnMapClickListener {

		void onMapClick(LatLng point);
	}

	/**
	 * Called with the tapped marker; true consumes the tap.
	 */
	public interface OnMarkerClickListener {

		boolean onMarkerClick(Marker marker);
	}

	/**
	 * Called with each location fix.
	 */
	public interface OnMyLocationChangeListener {

		void onMyLocationChange(Location location);
	}

	/**
	 * Marker drag listener.
	 */
	public interface OnMarkerDragListener {

		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	/**
	 * Info window adapter: getInfoWindow gives the whole window, or null for the default frame
	 * around getInfoContents.
	 */
	public interface InfoWindowAdapter {

		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;

	private OnCameraChangeListener cameraListener;
	private OnMyLocationChangeListener locationListener;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMarkerDragListener dragListener;
	private InfoWindowAdapter infoWindowAdapter;

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options, polylines);
		polylines.add(polyline);
		return polyline;
	}

	public void moveCamera(CameraUpdate update) {
		setCamera(update.applyTo(camera));
	}

	/** The animation ends at once. */
	public void animateCamera(CameraUpdate update) {
		setCamera(update.applyTo(camera));
	}

	/** Removes every marker and polyline. */
	public void clear() {
		markers.clear();
		polylines.clear();
	}

	/**
	 * Like a map that has just loaded, the map reports its first camera position once.
	 */
	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
		reportCamera();
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		locationListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		dragListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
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
					cameraListener.onCameraChange(position);
				}
			}
		});
	}

	public void performMapClick(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}

	public void performInfoWindowClick(Marker marker) {
		if (infoWindowClickListener != null) {
			infoWindowClickListener.onInfoWindowClick(marker);
		}
	}

	/**
	 * A location fix reaches the listener only while my-location is enabled.
	 */
	public void performLocationChange(Location location) {
		if (myLocationEnabled && locationListener != null) {
			locationListener.onMyLocationChange(location);
		}
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public List<Polyline> getPolylines() {
		return polylines;
	}
}
