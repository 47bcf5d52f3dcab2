package com.sellador.ui;

import com.jalrolix.voffice.utils.GlobalInfo;

import org.zalrato.android.LoginActivity;

/**
 * Switches to the last pager tab, puts the deep-link id in as the search text, and refreshes that
 * page through the adapter matching the current tab and user list state.
 */
class SearchTabSwitchTask implements Runnable {
    final LoginWaitRunnable task;

    SearchTabSwitchTask(LoginWaitRunnable loginWaitRunnable) {
        this.task = loginWaitRunnable;
    }

    @Override
    public void run() {
        this.task.appState.viewPager.setCurrentItem(this.task.appState.firstAdapter.getPageTitles().length - 1);
        AppState.searchText = LoginActivity.linkId;
        AppState.searchEdit.setText(AppState.searchText);
        if (this.task.appState.currentTab != 0) {
            this.task.appState.secondAdapter.refreshPage(this.task.appState.viewPager.getCurrentItem());
        } else if (GlobalInfo.userList == null || GlobalInfo.userList.size() <= 0) {
            this.task.appState.firstAdapter.refreshPage(this.task.appState.viewPager.getCurrentItem());
        } else {
            this.task.appState.firstAdapter.refreshFilteredPage(this.task.appState.viewPager.getCurrentItem());
        }
    }
}
