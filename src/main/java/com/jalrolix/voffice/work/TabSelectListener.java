/*
 * Only onPageSelected does any work; the scroll callbacks are left empty.
 */
package com.jalrolix.voffice.work;

import android.support.v4.view.ViewPager;

/**
 * On a tab change hides the keyboard and refreshes the shown page, so it follows the keyword
 * typed on another tab.
 */
class TabSelectListener implements ViewPager.OnPageChangeListener {
    final WorkTabFragment owner;

    TabSelectListener(WorkTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.hideKeyboard();
        // The owner's pagerAdapter is read on every call, so it must be set before the pager first
        // changes page.
        owner.pagerAdapter.refreshFragment(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
