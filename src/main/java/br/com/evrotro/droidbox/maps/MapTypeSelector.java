package br.com.evrotro.droidbox.maps;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.maps.GoogleMap;

/**
 * Sets the map type chosen in layers_spinner.
 */
public class MapTypeSelector implements AdapterView.OnItemSelectedListener {

	/**
	 * Map type for each entry of layers_array: normal, hybrid, satellite, terrain.
	 */
	private static final int[] TYPES = { GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN };

	private final GoogleMap map;

	/**
	 * The activity that shows the spinner; only the map is kept.
	 */
	public MapTypeSelector(GoogleMap map, Activity activity) {
		this.map = map;
	}

	/**
	 * The map may still be null when the screen built this selector; then the choice is ignored.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (map != null) {
			map.setMapType(TYPES[position]);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
