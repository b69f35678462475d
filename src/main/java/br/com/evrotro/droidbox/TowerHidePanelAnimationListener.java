/*
 * Listener for the slide started by MapaTodasTorres.showPanel; when the slide ends, the container
 * is set GONE.
 */
package br.com.evrotro.droidbox;

import android.view.View;
import android.view.animation.Animation;

class TowerHidePanelAnimationListener implements Animation.AnimationListener {

    final MapaTodasTorres activity;

    TowerHidePanelAnimationListener(MapaTodasTorres activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation transAnim) {
        // Runs after the 450 ms slide, so the container disappears only once it has moved down.
        activity.buttonContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation transAnim) {}

    @Override
    public void onAnimationStart(Animation transAnim) { }
}
