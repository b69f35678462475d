package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Maps API's marker, as the app calls it: remove() takes it off its map. It keeps
 * its state; nothing is drawn.
 */
public final class Marker {

	private final List<Marker> owner;
	private LatLng position;
	private final String title;
	private final String snippet;
	private boolean draggable;
	private float anchorU = 0.5f;
	private float anchorV = 1.0f;

	/**
	 * Built by the map stand-in, which keeps its markers in owner.
	 */
	public Marker(MarkerOptions options, List<Marker> owner) {
		this.owner = owner;
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
	}

	public void remove() {
		owner.remove(this);
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setAnchor(float u, float v) {
		anchorU = u;
		anchorV = v;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
