/*
 * Records the selected pager position in the static CalendarFragment.pageIndex, and ignores
 * scrolling and scroll-state changes.
 */
package com.jalrolix.voffice.calendar;

import android.support.v4.view.ViewPager;

/**
 * Keeps CalendarFragment.pageIndex on the tab shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CalendarFragment owner;

    PageChangeListener(CalendarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The value is written into a static field, so every instance shares the one current page
        // index.
        CalendarFragment.pageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
