/*
 * Form for creating or editing a server, with a small satellite map showing its location. When
 * server has an id, onCreate fills the fields from it, swaps the confirm button for the change
 * button and takes the server's marker if its latitude is set and non-zero. The location is picked
 * in LocalTorre, started by alteralocal; its RESULT_OK coordinates reach onActivityResult, which
 * stores them and redraws through refreshMarker. onPostResume redraws a defined location and,
 * while the rated preference is false, posts a delayed task after 1.5 seconds.
 */
package br.com.evrotro.droidbox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import br.com.evrotro.droidbox.mains.ServerActivity;
import br.com.evrotro.droidbox.maps.PlaceMarker;

public class Login extends ServerActivity {

	CheckBox monitorCheckBox;
	EditText nameField;
	EditText addressField;
	EditText portField;
	EditText loginField;
	EditText passwordField;
	/**
	 * True once a location comes from the server or from LocalTorre; gates the redraw in
	 * onPostResume.
	 */
	boolean locationDefined;
	PlaceMarker placeMarker;
	private Button confirmButton;
	private Button changeButton;
	private boolean rated;

	public Login() {
		super(R.layout.login);
		locationDefined = false;
	}

	/**
	 * Replaces placeMarker at the given position with icon type 4 and hands drawing to
	 * refreshMarker.
	 */
	void placeMarker(double lat, double lng) {
		placeMarker = new PlaceMarker();
		placeMarker.setLatitude(lat);
		placeMarker.setLongitude(lng);
		placeMarker.setIconType(4);
		refreshMarker();
	}

	private void configureMap() {
		map.getUiSettings().setZoomControlsEnabled(false);
		map.getUiSettings().setCompassEnabled(false);
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.setMyLocationEnabled(true);
		map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		map.setOnCameraChangeListener(new LoginCameraListener(this));
		map.setOnMyLocationChangeListener(new LoginLocationListener(this));
	}

	/**
	 * Needs placeMarker set; draws nothing until the map is set. The old marker is removed first,
	 * so only one is shown.
	 */
	private void refreshMarker() {
		if (map == null) {
			return;
		}
		if (placeMarker.getMarker() != null) {
			placeMarker.getMarker().remove();
		}
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(placeMarker.getPosition());
		markerOptions.icon(placeMarker.getIcon());
		Marker marker = map.addMarker(markerOptions);
		marker.setDraggable(placeMarker.isVisible());
		placeMarker.setMarker(marker);
		View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
		// The camera moves only while the map view's tree observer is alive; the marker itself is
		// already added either way.
		if (mapView.getViewTreeObserver().isAlive()) {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(placeMarker.getLatitude(), placeMarker.getLongitude()), 12.5f));
		}
	}

	public void alteralocal(View sender) {
		Intent intent = new Intent(getApplicationContext(), LocalTorre.class);
		// With no location yet, LocalTorre opens at 0,0, the same value it falls back to for a
		// missing extra.
		if (placeMarker != null) {
			intent.putExtra("IDENT_LATITUDE", placeMarker.getLatitude());
			intent.putExtra("IDENT_LONGITUDE", placeMarker.getLongitude());
		} else {
			intent.putExtra("IDENT_LATITUDE", 0d);
			intent.putExtra("IDENT_LONGITUDE", 0d);
		}
		startActivityForResult(intent, 10201);
		overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
	}

	public void showInfoDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.app_name);
		alertDialog.setMessage(R.string.atencao);
		LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = vi.inflate(R.layout.layout_info, null);
		alertDialog.setView(view);
		// Both buttons get listeners holding this activity; the view inflated from layout_info is
		// the dialog body.
		alertDialog.setPositiveButton("Ok", new RatingDialogClickListener(this));
		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel", new EmptyDialogClickListener(this));
		// Showing Alert Message
		alertDialog.show();
	}

	protected void initMap() {
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			if (map != null) {
				configureMap();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked; only alteralocal starts an activity for result here, so any
		// RESULT_OK is read as a location.
		if (RESULT_OK == resultCode) {
			// Created when neither the server nor an earlier result supplied a marker.
			if (placeMarker == null) {
				placeMarker = new PlaceMarker();
			}
			locationDefined = true;
			placeMarker.setLatitude(data.getDoubleExtra("IDENT_LATITUDE", 0));
			placeMarker.setLongitude(data.getDoubleExtra("IDENT_LONGITUDE", 0));
			// Redraws on the map once it is set.
			refreshMarker();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // Read once per creation from the default preferences; false when the key is absent.
	    rated = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("rated", false);

		nameField = (EditText) findViewById(R.id.nome_servidor);
		addressField = (EditText) findViewById(R.id.end_ip_servidor);
		portField = (EditText) findViewById(R.id.porta_servidor);
		loginField = (EditText) findViewById(R.id.login_servidor);
		passwordField = (EditText) findViewById(R.id.senha_servidor);
		confirmButton = (Button) findViewById(R.id.bt_ok);
		changeButton = (Button) findViewById(R.id.bt_altera);
		monitorCheckBox = (CheckBox) findViewById(R.id.cb_monitora);
		confirmButton.setOnClickListener(new LoginSaveClickListener(this));
		// In edit mode below, confirmButton is hidden and changeButton shown, so only
		// LoginConfirmClickListener is reachable there.
		changeButton.setOnClickListener(new LoginConfirmClickListener(this));

		if (server != null && server.getId() != null) {
			nameField.setText(server.getName());
			addressField.setText(server.getAddress());
			// Expects a non-null port whenever the server has an id.
			portField.setText(server.getPort().toString());
			loginField.setText(server.getLogin());
			//fill o password somente se for para fazer a edicao
			passwordField.setText(server.getPassword());
			monitorCheckBox.setChecked(server.isMonitored());
			confirmButton.setVisibility(View.GONE);
			changeButton.setVisibility(View.VISIBLE);
			// A latitude of exactly 0 counts as no location, so locationDefined and the server
			// marker stay unset.
			if (server.getLatitude() != null && server.getLatitude() != 0) {
				locationDefined = true;
				placeMarker = server.getPlaceMarker();
			}
		}
		// Runs after the fields so a server marker is already in placeMarker; it is drawn later by
		// onPostResume.
		initMap();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (locationDefined) {
			refreshMarker();
		}
		if (!rated) {
			// Posted on every post-resume while rated is false, for example again after returning
			// from LocalTorre.
			new Handler().postDelayed(new LoginDelayedTask(this), 1500);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
