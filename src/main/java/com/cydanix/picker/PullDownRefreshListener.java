/*
 * Pull-to-refresh listener for StaffPickerDialog2 in which only the pull-up gesture acts,
 * restarting the staff load with the current search text.
 */
package com.cydanix.picker;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final StaffPickerDialog2 owner;

    PullDownRefreshListener(StaffPickerDialog2 owner) {
        super();
        this.owner = owner;
    }

    /**
     * Pull-down is ignored.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    // Reloads the staff list from the first page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.owner.loadedCount = 0;
        this.owner.isLoading = Boolean.valueOf(true);
        // The keyword is taken untrimmed here, unlike the group-search path, which trims it.
        this.owner.searchKeyword = this.owner.searchEdit.getText().toString();
        // Both flags are set before loadStaffList() so that the load sees them.
        this.owner.searchActive = Boolean.valueOf(false);
        this.owner.loadStaffList();
    }
}
