package com.cydanix.picker;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.x;

class PullDownRefreshListener implements x {
    final StaffPickerDialog2 owner;

    PullDownRefreshListener(StaffPickerDialog2 groupAddUserBottomDialog) {
        super();
        this.owner = groupAddUserBottomDialog;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
    }

    // Reloads the staff list from the first page
    @Override
    public void b(PullToRefreshBase refreshView) {
        // Resetting the count to zero makes the next load fetch the first page again.
        this.owner.loadedCount = 0;
        this.owner.isLoading = Boolean.valueOf(true);
        this.owner.searchKeyword = this.owner.searchEdit.getText().toString();
        this.owner.refreshing = Boolean.valueOf(false);
        this.owner.loadStaffList();
    }
}
