/*
 * Page change listener for WorkSearchFragment's pager; only the settle on a new page matters, and
 * the scroll callbacks are empty.
 */
package com.jalrolix.voffice.workpersonal;

import android.support.v4.view.ViewPager;

/**
 * On a tab change hides the keyboard and refreshes the shown page, so it follows the keyword.
 */
class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final WorkSearchFragment owner;

    SearchPageChangeListener(WorkSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // pageIndex is updated before the refresh, so the fragment already names the new page
        // while it reloads.
        owner.pageIndex = position;
        owner.hideKeyboard();
        // Only the page that was selected is reloaded; pages swiped past without settling are not.
        owner.pagerAdapter.refreshFragment(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
