package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Maps API's polyline: remove() takes it off its map; colour and width can change
 * after it is drawn. It keeps its state; nothing is drawn.
 */
public final class Polyline {

	private final List<Polyline> owner;
	private final List<LatLng> points;
	private int color;
	private float width;

	/**
	 * Built by the map stand-in, which keeps its polylines in owner.
	 */
	public Polyline(PolylineOptions options, List<Polyline> owner) {
		this.owner = owner;
		this.points = options.points;
		this.color = options.color;
		this.width = options.width;
	}

	public void remove() {
		owner.remove(this);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}
}
