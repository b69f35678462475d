/*
 * Map screen for choosing a tower position and returning the chosen latitude and longitude to its
 * caller. onCreate seeds placeMarker from the IDENT_LATITUDE and IDENT_LONGITUDE extras (0 when
 * absent) and sets up the satellite map once it is available. The drag, click and camera listeners
 * receive this activity, and atualizar sends placeMarker's coordinates back as RESULT_OK.
 */
package br.com.evrotro.droidbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.evrotro.droidbox.mains.ServerActivity;
import br.com.evrotro.droidbox.maps.MarkerDragListener;
import br.com.evrotro.droidbox.maps.PlaceMarker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class LocalTorre extends ServerActivity {

	boolean cameraPositioned;
	public PlaceMarker placeMarker;

	public LocalTorre() {
		super(R.layout.local_torre);
		cameraPositioned = false;
	}

	/**
	 * Replaces placeMarker with a new one at the given position and adds it to the map as a
	 * draggable marker with icon type 4; needs map to be set.
	 */
	void placeMarker(double lat, double lng) {
		placeMarker = new PlaceMarker();
		placeMarker.setIconType(4);
		placeMarker.setLongitude(lng);
		placeMarker.setLatitude(lat);
		placeMarker.setVisible(true);
		MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(placeMarker.getPosition());
        markerOptions.icon(placeMarker.getIcon());
        Marker marker = map.addMarker(markerOptions);
        marker.setDraggable(placeMarker.isVisible());
        placeMarker.setMarker(marker);
	}

	private void configureMap() {
		map.getUiSettings().setZoomControlsEnabled(false);
		map.getUiSettings().setMyLocationButtonEnabled(true);
		map.getUiSettings().setCompassEnabled(true);
		map.setMyLocationEnabled(true);
		map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		map.setOnMarkerDragListener(new MarkerDragListener(this));
		map.setOnMapClickListener(new TorreMapClickListener(this));
		map.setOnCameraChangeListener(new TorreCameraListener(this));

	    View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
	    // fit the camera around the existing markers once the map view is laid out
	    if (mapView.getViewTreeObserver().isAlive()) {
			// Only registered when there are markers to fit, so with none the camera stays where
			// it is.
			if (appContext.getMarkers().size() > 0) {
				mapView.getViewTreeObserver().addOnGlobalLayoutListener(new FitBoundsOnLayoutListener(mapView, appContext.getMarkers(), map));
			}
	    }

	}

	public void atualizar(View sender) {
		Intent intent = new Intent(getApplicationContext(), Login.class);
		intent.putExtra("IDENT_LATITUDE", placeMarker.getLatitude());
		intent.putExtra("IDENT_LONGITUDE", placeMarker.getLongitude());
		setResult(RESULT_OK, intent);
		finish();
	}

	protected void initMap() {
		// Guards against repeat setup; getMap can return null when the map is not ready, leaving
		// map null so a later call can try again.
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			if (map != null) {
				configureMap();
			}
		}
	}

	@Override
	public void finish() {
		super.closeScreen();
		overridePendingTransition(R.anim.para_direita_entra, R.anim.para_direita_sai);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Intent intent = getIntent();
	    placeMarker = new PlaceMarker();
	    // This marker only holds coordinates; nothing is drawn on the map here.
	    placeMarker.setLatitude(intent.getDoubleExtra("IDENT_LATITUDE", 0));
	    placeMarker.setLongitude(intent.getDoubleExtra("IDENT_LONGITUDE", 0));
	    initMap();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	}

}
