/*
 * Single-page pager for the Torch screen: getCount is always 1, every position gets a new
 * ItemPagerFragment, and the tab title is the torch string from the activity's application
 * resources.
 */
package br.com.evrotro.droidbox.mains;

import android.support.v4.app.Fragment;

import br.com.evrotro.droidbox.R;

public class TorchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	/**
	 * Held only to read the title string from resources.
	 */
	final MainActivity activity;

	public TorchPagerAdapter(MainActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return new ItemPagerFragment();
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.getApplicationContext().getResources().getString(R.string.torch);
	}
}
