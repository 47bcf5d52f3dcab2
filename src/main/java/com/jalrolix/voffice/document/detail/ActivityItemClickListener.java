/*
 * Opens the sign dialog for the tapped row of the activity's attachmentItems list, unless a detail
 * dialog is already on screen.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ActivityItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DocumentDetailActivity activity;
    ActivityItemClickListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Dialog detailDialog = DocumentDetailDialogs.detailDialog;
        // Returning while detailDialog is showing keeps a second tap from stacking another dialog
        // on top of it.
        if (detailDialog != null && detailDialog.isShowing()) return;
        // The position indexes attachmentItems directly, so the list on screen must be backed by
        // that same list in the same order.
        DocumentDetailDialogs.showSignDialog(activity.activity, activity.attachmentItems.get(position));
    }
}
