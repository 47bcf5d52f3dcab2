/*
 * Reject click in TaskDitailActivity's action dialog, which requires text in the given EditText.
 */
package com.jalrolix.voffice.work;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class TaskRejectClickListener implements View.OnClickListener {

    final TaskDitailActivity activity;
    final EditText input;

    TaskRejectClickListener(TaskDitailActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(final View v) {
        // Any non-empty input, even spaces only, shows a short toast and closes actionDialog.
        // Empty input shows a different toast and keeps the dialog open so text can be entered.
        if (input.getText().length() > 0) {
            Toast.makeText(activity.context, "thuc hien tu choi", Toast.LENGTH_SHORT).show();
            activity.actionDialog.dismiss();
        } else {
            Toast.makeText(activity.context, "tu choi phai nhan noi dung phe duyet", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
