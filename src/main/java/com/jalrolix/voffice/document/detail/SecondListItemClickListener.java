package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the sign dialog for the tapped row of the activity's mainReceivers list, unless a detail
 * dialog is already showing.
 */
class SecondListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DocumentDetailActivity activity;
    SecondListItemClickListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Dialog detailDialog = DocumentDetailDialogs.detailDialog;
        if (detailDialog != null && detailDialog.isShowing()) return;
        // The position indexes mainReceivers directly, so the list on screen must be backed by
        // that list in the same order.
        DocumentDetailDialogs.showSignDialog(activity.activity, activity.mainReceivers.get(position));
    }
}
