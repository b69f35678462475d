/*
 * Holds a map point's data apart from the drawn Marker. The setters only change fields, so a
 * linked marker keeps its place until code copies values across. The drag listener copies them the
 * other way, from marker to PlaceMarker.
 */
package br.com.evrotro.droidbox.maps;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * A point shown on a map: coordinates, texts, the icon type and the map marker drawn for it, if
 * any.
 */
public class PlaceMarker {

	/**
	 * Pin hue by icon type: 4 is the point being placed (tower or client), 5 another tower.
	 */
	private static final float[] HUES = { BitmapDescriptorFactory.HUE_RED, BitmapDescriptorFactory.HUE_ORANGE,
			BitmapDescriptorFactory.HUE_YELLOW, BitmapDescriptorFactory.HUE_AZURE, BitmapDescriptorFactory.HUE_GREEN,
			BitmapDescriptorFactory.HUE_VIOLET };

	private double latitude;
	private double longitude;
	private String title;
	private String snippet;
	private boolean draggable;
	private boolean visible;
	/**
	 * Index into HUES, so it must be 0 to 5. The default 0 gives a red pin, and 6 or more makes
	 * getIcon throw ArrayIndexOutOfBoundsException.
	 */
	private int iconType;
	/**
	 * Null until setMarker is called; drag handling finds a PlaceMarker by comparing this
	 * reference with the dragged marker.
	 */
	private Marker marker;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * A fresh LatLng on each call, so later coordinate changes do not reach one already returned.
	 */
	public LatLng getPosition() {
		return new LatLng(latitude, longitude);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setIconType(int iconType) {
		this.iconType = iconType;
	}

	public BitmapDescriptor getIcon() {
		// For example, iconType 4 gives a green default pin and 5 a violet one.
		return BitmapDescriptorFactory.defaultMarker(HUES[iconType]);
	}

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}
}
