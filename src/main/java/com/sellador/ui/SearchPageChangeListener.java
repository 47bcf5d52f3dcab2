/*
 * When the pager selects a page, it requests both tab counts again if the owner's tabs have not
 * been loaded, and it always hides the filter layout.
 */
package com.sellador.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final SignTabFragment owner;

	SearchPageChangeListener(SignTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (!owner.tabsLoaded) {
			owner.loadCount = 0;
			owner.requestCount(0, 1740000);
			owner.requestCount(1, 1740001);
		}
		owner.filterLayout.setVisibility(View.GONE);
	}

}
