/*
 * Supplies the four pager tabs. Position 3 is the Tapjoy points page, JawaAddFragment, and
 * positions 0 to 2 are word grids, JawaBasicFragment. Each tab takes its title from the matching
 * class's getTitle.
 */
package com.solnotra.jawa;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

	Context ctxt = null;

	public SectionsPagerAdapter(Context ctxt, FragmentManager mgr) {

		super(mgr);
		this.ctxt = ctxt;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		
		if (position == 3) {
			fragment = JawaAddFragment.newInstance(position);
		} else {
			fragment = JawaBasicFragment.newInstance(position);
		}
		return fragment;
	}

	@Override
	public int getCount() {

		// This count must stay in step with the positions handled by getItem and both getTitle
		// methods.
		return (4);

	}

	@Override
	public String getPageTitle(int position) {
		String title = "";
		if (position == 3) {
			title = JawaAddFragment.getTitle(ctxt, position);
		} else {
			title = JawaBasicFragment.getTitle(ctxt, position);
		}
		return title;

	}

}
