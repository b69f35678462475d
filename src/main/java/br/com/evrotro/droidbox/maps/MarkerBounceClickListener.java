package br.com.evrotro.droidbox.maps;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Bounces a tapped marker for a moment by moving its anchor; the tap is not consumed, so the info
 * window still opens.
 */
public class MarkerBounceClickListener implements GoogleMap.OnMarkerClickListener {

	private static final long DURATION = 1500;

	@Override
	public boolean onMarkerClick(final Marker marker) {
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = Math.max(1 - interpolator.getInterpolation((float) elapsed / DURATION), 0);
				marker.setAnchor(0.5f, 1.0f + 2 * t);
				if (t > 0.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
		return false;
	}
}
