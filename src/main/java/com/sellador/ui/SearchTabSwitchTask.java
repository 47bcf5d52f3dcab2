package com.sellador.ui;

import com.jalrolix.voffice.utils.GlobalInfo;

import org.zalrato.android.LoginActivity;

/**
 * Switches to the last pager tab, puts the deep-link id in as the search text, and refreshes that
 * page through the adapter matching the current tab and managementOrgs state.
 */
class SearchTabSwitchTask implements Runnable {
    final LoginWaitRunnable task;

    SearchTabSwitchTask(LoginWaitRunnable loginWaitRunnable) {
        this.task = loginWaitRunnable;
    }

    @Override
    public void run() {
        this.task.owner.viewPager.setCurrentItem(this.task.owner.firstAdapter.getTitles().length - 1);
        SignTabFragment.searchText = LoginActivity.linkId;
        SignTabFragment.searchEdit.setText(SignTabFragment.searchText);
        if (this.task.owner.currentTab != 0) {
            this.task.owner.secondAdapter.reloadTabNormal(this.task.owner.viewPager.getCurrentItem());
        } else if (GlobalInfo.managementOrgs == null || GlobalInfo.managementOrgs.size() <= 0) {
            this.task.owner.firstAdapter.reloadTabNormal(this.task.owner.viewPager.getCurrentItem());
        } else {
            this.task.owner.firstAdapter.reloadTabManager(this.task.owner.viewPager.getCurrentItem());
        }
    }
}
