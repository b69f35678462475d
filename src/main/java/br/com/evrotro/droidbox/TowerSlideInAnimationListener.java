package br.com.evrotro.droidbox;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts hidePanel's slide back: showPanel's listener left the container GONE, so it is made
 * VISIBLE as the slide begins.
 */
class TowerSlideInAnimationListener implements Animation.AnimationListener {

	final MapaTodasTorres activity;

	TowerSlideInAnimationListener(MapaTodasTorres activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation transAnim) {}

	@Override
	public void onAnimationRepeat(Animation transAnim) {}

	@Override
	public void onAnimationStart(Animation transAnim) {
		activity.buttonContainer.setVisibility(View.VISIBLE);
	}
}
