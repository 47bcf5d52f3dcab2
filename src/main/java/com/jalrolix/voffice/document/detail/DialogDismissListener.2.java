package com.jalrolix.voffice.document.detail;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final DocumentSendActivity activity;
    DialogDismissListener(DocumentSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Refreshes the group list after the dialog is dismissed, so the list shows any changes
        // made in the dialog.
        activity.groupUserDialog.dismiss();
        activity.groupListAdapter.notifyDataSetChanged();
    }
}
