/*
 * Shows LoginActivity.linkId in the shared search text and search box, moves the pager to tab 4
 * and reloads it.
 */
package com.prilaria.list;

import org.zalrato.android.LoginActivity;

class LoginTabUpdater implements Runnable {
    final ApplyDocFilterTask owner;

    LoginTabUpdater(ApplyDocFilterTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DocumentTabsFragment.searchText = LoginActivity.linkId;
        owner.fragment.searchEdit.setText(DocumentTabsFragment.searchText);
        owner.fragment.viewPager.setCurrentItem(4);
        // The current item is read after setCurrentItem(4), so this reloads tab 4, whose fragment
        // is null-checked in reloadTab.
        owner.fragment.pagerAdapter.reloadTab(DocumentTabsFragment.searchText, owner.fragment.viewPager.getCurrentItem());
    }
}
