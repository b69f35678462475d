/*
 * Fills one inflated view with the tapped marker's title and snippet.
 */
package br.com.evrotro.droidbox.maps;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import br.com.evrotro.droidbox.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window with the marker's title and snippet inside the map's default frame.
 */
public class MarkerInfoWindow implements GoogleMap.InfoWindowAdapter {

	/**
	 * Inflated once and reused for every marker; each call overwrites both texts.
	 */
	private final View view;

	public MarkerInfoWindow(Activity activity) {
		view = activity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null makes the map call getInfoContents and wrap its result in the map's own
		// frame.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		((TextView) view.findViewById(R.id.titulo_marcador)).setText(marker.getTitle());
		((TextView) view.findViewById(R.id.descricao_marcador)).setText(marker.getSnippet());
		return view;
	}
}
