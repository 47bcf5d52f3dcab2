/*
 * On a row click, opens detailHelper's history dialog for the RequestProcessItem at that position
 * in NewRequestActivity's processList.
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.View;

import com.linearlistview.LinearListView;

class RequestItemClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final NewRequestActivity activity;

    RequestItemClickListener(NewRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView listView, View view, int position, long id) {
        // detailHelper is created from activityContext on the first click and reused by later
        // clicks.
        if (activity.detailHelper == null)
            activity.detailHelper = new RequestDetailHelper(activity.activityContext);

        // position must be within processList, and its element must be a RequestProcessItem or the
        // cast fails.
        activity.detailHelper.showHistoryDialog((RequestProcessItem) activity.processList.get(position));
    }
}
