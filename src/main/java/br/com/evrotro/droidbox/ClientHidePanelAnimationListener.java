/*
 * When the slide started by MapaCliente.showPanel ends, sets the activity's buttonContainer GONE;
 * the start and repeat callbacks do nothing.
 */
package br.com.evrotro.droidbox;

import android.view.View;
import android.view.animation.Animation;

class ClientHidePanelAnimationListener implements Animation.AnimationListener {
	
	final MapaCliente activity;
	
	ClientHidePanelAnimationListener(MapaCliente activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation transAnim) {
		activity.buttonContainer.setVisibility(View.GONE);
	}
	
	@Override
	public void onAnimationRepeat(Animation transAnim) {}
	
	@Override
	public void onAnimationStart(Animation transAnim) { }
}
