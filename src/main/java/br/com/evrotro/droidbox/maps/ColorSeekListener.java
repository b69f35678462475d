package br.com.evrotro.droidbox.maps;

import android.content.Context;
import android.graphics.Color;
import android.widget.SeekBar;

import br.com.evrotro.droidbox.utils.ApplicationContext;

import com.google.android.gms.maps.model.Polyline;

/**
 * Gives the route on the map the colour of the hue bar (0 to 360, full saturation and value) and
 * the width of the width bar.
 */
public class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {

	private final Context context;
	private final SeekBar hueBar;
	private final SeekBar widthBar;

	public ColorSeekListener(Context context, SeekBar hueBar, SeekBar widthBar) {
		this.context = context;
		this.hueBar = hueBar;
		this.widthBar = widthBar;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Polyline route = ((ApplicationContext) context).getRoute();
		if (route != null) {
			route.setColor(Color.HSVToColor(new float[] { hueBar.getProgress(), 1, 1 }));
			route.setWidth(widthBar.getProgress());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
