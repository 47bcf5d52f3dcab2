package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog. The activity reference is held but not used here. Made without a
 * dialog, it closes the activity's group user dialog instead.
 */
class DialogDismissListener implements View.OnClickListener {
    final DocumentSendActivity activity;
    final Dialog dialog;

    DialogDismissListener(DocumentSendActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    DialogDismissListener(DocumentSendActivity activity) {
        this(activity, null);
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        // Refreshes the group list after the dialog is dismissed, so the list shows any changes
        // made in the dialog.
        activity.groupUserDialog.dismiss();
        activity.groupListAdapter.notifyDataSetChanged();
    }
}
