/*
 * Opens the receive-history dialog for the tapped row, using the item at the same position in the
 * activity's receiverHistoryItems. That list must therefore follow the order of the displayed
 * rows.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.view.View;

import com.linearlistview.LinearListView;

class ItemClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final TaskPersionDetaiActivity activity;

    ItemClickListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View v, int position, long l) {
        ReceiverItem item = this.activity.receiverHistoryItems.get(position);
        this.activity.showReceiveHistoryDialog(item);
    }
}
