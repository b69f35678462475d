package br.com.evrotro.droidbox.mains;

import android.support.v4.app.Fragment;

import br.com.evrotro.droidbox.R;

/**
 * Every position gets a new ItemPagerFragment and the same adicionar title, and getCount() always reports
 * 1, so position is never used.
 */
public class AddTabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final MainActivity activity;

	public AddTabPagerAdapter(MainActivity activity, android.support.v4.app.FragmentManager fm) {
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
		return activity.getApplicationContext().getResources().getString(R.string.adicionar);
	}
	
}
