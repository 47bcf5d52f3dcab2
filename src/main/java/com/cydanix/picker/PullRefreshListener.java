package com.cydanix.picker;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.x;

/**
 * Pull to refresh reloads the staff list from the start using the current search text.
 */
class PullRefreshListener implements x {

    final StaffPickerDialog2 owner;

    PullRefreshListener(StaffPickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {

    }

    @Override
    public void b(PullToRefreshBase refreshView) {
        // Count reset and append off, so the new result replaces the list instead of adding to it.
        owner.loadedCount = 0;//reset
        owner.isLoading = true;
        owner.searchKeyword = owner.searchEdit.getText().toString();

        owner.isAppend = false;// set is append là false không nối thêm

        owner.loadStaffList();// call hàm cập nhật danh sách
    }
}
