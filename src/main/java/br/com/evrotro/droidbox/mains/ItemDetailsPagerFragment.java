/*
 * Inflates the alteration pager page layout and returns the view given back by
 * MainActivity.selectLayout(v, false), called with false as its second argument.
 */
package br.com.evrotro.droidbox.mains;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.evrotro.droidbox.R;

public class ItemDetailsPagerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.alteracao_item_pager_main_fragment, container, false);		
		return MainActivity.selectLayout(v, false);
	}

}
