/*
 * Scrolls the owner TrafficBarView's scroll view to its right end; TrafficBarView posts it after
 * adding bars so that the newest bars come into view.
 */
package br.com.evrotro.droidbox.utils;

import android.widget.ScrollView;

class ScrollToEnd implements Runnable {
	
	final TrafficBarView owner;
	
	ScrollToEnd(TrafficBarView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		
			owner.scrollView.fullScroll(ScrollView.FOCUS_RIGHT);
		
	}

}
