/*
 * Supplies a pager page whose view is the pager fragment layout passed through
 * MainActivity.selectLayout with the flag true.
 */
package br.com.evrotro.droidbox.mains;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.evrotro.droidbox.R;

public class ItemPagerFragment extends Fragment {

	/**
	 * Same page as ItemDetailsPagerFragment, but the fields are built editable.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached here, because the fragment framework adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.alteracao_item_pager_main_fragment, container, false);
		return MainActivity.selectLayout(v, true);
	}

}
