/*
 * Opens the receiver dialog for the tapped recipient, passing that entry of
 * activity.recipientItems and true. The shared static DocumentDetailDialogs.detailDialog is
 * checked first, so no second dialog opens while one is showing.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.document.detail.DocumentDetailDialogs;

class RejectItemClickListener2 implements LinearListView.OnItemClickListener {
    final DocumentRejectDetailActivity activity;

    RejectItemClickListener2(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView linearListView, View view, int position, long id) {
        if (DocumentDetailDialogs.detailDialog == null || !DocumentDetailDialogs.detailDialog.isShowing()) {
            // position must be a valid index into recipientItems, the list the tapped row belongs
            // to.
            DocumentDetailDialogs.showUserReceiverDialog(activity.activity, activity.recipientItems.get(position), true);
        }
    }
}
