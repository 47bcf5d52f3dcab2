/*
 * Opens the user receiver dialog for the tapped row of the activity's receiver items.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.linearlistview.LinearListView;

class ShowDetailItemListener implements LinearListView.OnItemClickListener {

    final DocumentDetailActivity activity;

    ShowDetailItemListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view,
                                     int position, long id) {
        // A receiver whose recover code equals "0" opens nothing; the code must not be null.
        if (activity.receiverItems.get(position).getRecoverCode()
                .equals("0")) {
            return;
        }
        // No second dialog opens while the shared detail dialog is showing.
        if (DocumentDetailDialogs.detailDialog != null && DocumentDetailDialogs.detailDialog.isShowing()) {
            return;
        }


        DocumentDetailDialogs.showUserReceiverDialog(activity.activity,
                activity.receiverItems.get(position), true);

    }
}
