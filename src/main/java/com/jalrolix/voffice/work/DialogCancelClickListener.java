/*
 * Click listener that cancels the dialog given at construction; onClick does not use the stored
 * TaskDitailActivity.
 */
package com.jalrolix.voffice.work;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final TaskDitailActivity taskActivity;
    final Dialog dialog;
    DialogCancelClickListener(TaskDitailActivity activity, Dialog dialog) {
        this.taskActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
