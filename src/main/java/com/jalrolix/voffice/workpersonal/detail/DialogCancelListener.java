/*
 * Dialog cancel listener that keeps the TaskPersionDetaiActivity passed to its constructor.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final TaskPersionDetaiActivity activity;

    DialogCancelListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
