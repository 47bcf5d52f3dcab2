package com.pelrito.list;

import android.support.v4.view.ViewPager;
import android.view.View;

//to notify page has been chosen
/**
 * Lang nghe su kien chon page
 */
class PageSelectListener implements ViewPager.OnPageChangeListener {
	final ElectronicSignFragment owner;

	PageSelectListener(ElectronicSignFragment owner){this.owner = owner;}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
		// Reads the pager's current item rather than position; both should match in onPageSelected.
		if(owner.mViewPager.getCurrentItem() == 3){
			owner.filterLayout.setVisibility(View.VISIBLE);
			owner.statusText.setVisibility(View.VISIBLE);
        		owner.filterText.setVisibility(View.GONE);
        	} else {
		        owner.statusText.setVisibility(View.GONE);
	        }
	}
}
