/*
 * Clears the search box and the shared static keyword, then has the pager adapter refresh only the
 * page currently shown.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

    final WorkTabFragment owner;

    SearchClearClickListener(WorkTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchEdit.setText("");
        WorkTabFragment.searchKeyword = "";
        owner.pagerAdapter.refreshFragment(owner.viewPager.getCurrentItem());
    }
}
