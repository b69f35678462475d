package br.com.evrotro.droidbox.mains;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.evrotro.droidbox.R;

public class StatsFragment extends Fragment {

	/**
	 * Shows the children of MainActivity.rootStat as label and editor pairs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.alteracao_item_pager_main_fragment, container, false);
		// populateTexts fills and returns the inner container; the page is the whole scrolling view.
		MainActivity.populateTexts(v, MainActivity.rootStat);
		return v;
	}

}
