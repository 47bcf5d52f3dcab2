/*
 * Starts loading more staff into a UserPickerDialog when its list is scrolled to the end.
 */
package com.cydanix.picker;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollLoadListener implements OnScrollListener {
    final UserPickerDialog owner;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        // Fires when the last row is visible, the list is not empty, hasMoreFlag is false and no
        // request is marked in flight. For example, 10 + 5 == 15 rows triggers a load.
        // requestingFlag then blocks repeat triggers from later scroll callbacks.
        if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && !this.owner.hasMoreFlag && !this.owner.requestingFlag) {
            this.owner.searchingFlag = Boolean.valueOf(true);
            this.owner.loadingFlag = Boolean.valueOf(true);
            this.owner.loadStaffList();
            this.owner.requestingFlag = Boolean.valueOf(true);
            if(this.owner.loadingBar != null) {
                this.owner.loadingBar.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    ScrollLoadListener(UserPickerDialog owner){
        super();
        this.owner = owner;
    }
}
