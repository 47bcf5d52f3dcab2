package com.cydanix.picker;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull to refresh reloads the staff list from the start using the current search text.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final StaffPickerDialog2 owner;

    PullRefreshListener(StaffPickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Count reset and append off, so the new result replaces the list instead of adding to it.
        owner.loadedCount = 0;//reset
        owner.isLoading = true;
        owner.searchKeyword = owner.searchEdit.getText().toString();

        owner.searchActive = false;// set is append là false không nối thêm

        owner.loadStaffList();// call hàm cập nhật danh sách
    }
}
