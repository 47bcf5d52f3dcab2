/*
 * Pull-to-refresh listener for UserPickerDialog. Pulling down does nothing. Pulling up resets the
 * loaded count to zero, sets the loading flag, clears the searching flag and reloads the staff
 * list with the untrimmed search text.
 */
package com.cydanix.picker;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final UserPickerDialog owner;

    SearchRefreshListener(UserPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        owner.loadedCount = 0;
        owner.loadingFlag = Boolean.TRUE;
        owner.searchText = UserPickerDialog.searchEdit.getText().toString();
        owner.searchingFlag = Boolean.FALSE;
        owner.loadStaffList();
    }
}
