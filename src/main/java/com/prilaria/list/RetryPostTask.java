/*
 * Hides the soft keyboard whenever the document tab pager selects a new page. It gets the input
 * service from the owner fragment's host activity and the window token from that fragment's search
 * box. Scroll and scroll-state callbacks are left empty.
 */
package com.prilaria.list;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the keyboard of the shared search box when the user moves to another document tab.
 */
class RetryPostTask implements ViewPager.OnPageChangeListener {
    final DocumentTabsFragment owner;

    RetryPostTask(DocumentTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        InputMethodManager imm = (InputMethodManager) owner.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets no hide restriction. The search box's token is used whichever page was
        // selected, so its keyboard closes on any tab change.
        imm.hideSoftInputFromWindow(owner.searchEdit.getWindowToken(), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
