/*
 * Draws a scrolling bar chart of download and upload samples inside a RelativeLayout. Each sample
 * becomes one blue and one red view, 3 pixels wide, chained left to right with RIGHT_OF rules and
 * scaled to the largest value seen. addBarAndRecord keeps the samples in bars. When a new value
 * exceeds the maximum or the list grows past maxBars, it clears the layout, drops the older half
 * if the list is too long, and redraws every kept sample without recording it again. After each
 * bar a ScrollToEnd is posted so the newest bar is shown.
 */
package br.com.evrotro.droidbox.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.evrotro.droidbox.model.BarSample;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

public class TrafficBarView implements Serializable {

	private Context context;
	private RelativeLayout container;
	HorizontalScrollView scrollView;
	/**
	 * The largest sample seen. It only grows, so existing bars never get taller after a rescale.
	 */
	private int maxValue;
	private final int maxBars = 180;
	private int lastDownId = 0;
	private int lastUpId = 0;
	private int idCounter = 0;
	private LinkedList bars;

	public TrafficBarView(Context context, RelativeLayout relativeLayout,
			HorizontalScrollView scrollView) {
		maxValue = 0;
		this.context = context;
		container = relativeLayout;
		this.scrollView = scrollView;
		bars = new LinkedList();
	}

	/**
	 * Also raises maxValue as a side effect. The result is size times the container's measured
	 * height divided by maxValue, using integer division: with max 200 and a height of 100 px,
	 * size 50 gives 25. Before layout the measured height is 0, so every bar is 0 high.
	 */
	public int scaleHeight(int size) {
		int parentHeight = container.getMeasuredHeight();
		if (size > maxValue) {
			maxValue = size;
		}
		return (maxValue == 0 || size == 0) ? 0 : (size * parentHeight)
				/ maxValue;
	}

	public void addBar(int down, int up) {

		addBarAndRecord(down, up, true);
	}

	public void addBarAndRecord(int down, int up, boolean record) {

		TextView uploadBar = new TextView(context);
		TextView downloadBar = new TextView(context);
		// The list-length test triggers once bars holds 181 samples.
		if (down > maxValue || up > maxValue || bars.size() > maxBars) {
			// Raising maxValue first keeps the recursive redraws below from entering this branch
			// again, because every replayed value is then at most maxValue.
			scaleHeight(down);
			scaleHeight(up);
			container.removeAllViews();
			container.invalidate();
			lastUpId = 0;
			lastDownId = 0;

			if (bars.size() > maxBars) {
				LinkedList aux = new LinkedList();
				// Keeps the samples from index 90 on: with 181 samples, 91 remain, well under
				// maxBars.
				for (int i = maxBars / 2; i < bars.size(); i++) {
					aux.add(bars.get(i));
				}
				bars = new LinkedList();
				bars.addAll(aux);
			}
			// The ids restart so the redrawn bars reuse the same ids as before.
			idCounter = 0;
			for (Iterator iterator = bars.iterator(); iterator.hasNext();) {
				BarSample sample = (BarSample) iterator.next();
				addBarAndRecord(sample.getDown(), sample.getUp(), false);
			}
		}

		// Parameters for the Down Traffic
		RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(3,
				scaleHeight(down));
		par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// lastUpId of 0 means no bar is on screen yet, so the first download bar anchors to the
		// left edge.
		if (lastUpId == 0) {
			par.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else {
			par.addRule(RelativeLayout.RIGHT_OF, lastUpId);
		}
		par.setMargins(0, 0, 0, 0);
		downloadBar.setLayoutParams(par);
		downloadBar.setBackgroundColor(Color.BLUE);
		downloadBar.setHeight(scaleHeight(down));
		// Each id is the string's hash plus a running counter, so the download and upload bars
		// take alternate counter values.
		downloadBar.setId("DOWND".hashCode() + idCounter++);
		lastDownId = downloadBar.getId();

		// Parameter for Up Traffic
		par = new RelativeLayout.LayoutParams(3, scaleHeight(up));
		par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		par.addRule(RelativeLayout.RIGHT_OF, lastDownId);
		par.setMargins(0, 0, 2, 0);
		uploadBar.setLayoutParams(par);
		uploadBar.setBackgroundColor(Color.RED);
		uploadBar.setHeight(scaleHeight(up));
		uploadBar.setId("UPLOD".hashCode() + idCounter++);
		lastUpId = uploadBar.getId();

		Log.i("ssssss", lastDownId + "");
		Log.i("ssssss", lastUpId + "");
		try {
			container.addView(downloadBar);
			container.addView(uploadBar);
		} catch (Exception e) {
			e.printStackTrace();
		}

		scrollView.post(new ScrollToEnd(this));

		scrollView.invalidate();
		container.invalidate();
		// Redraw calls pass false, so replayed samples are not appended a second time.
		if (record) {
			BarSample sample = new BarSample(down, up);
			bars.add(sample);
		}
	}

}
