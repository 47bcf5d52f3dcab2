/*
 * Click listener that dismisses the activity's logoutDialog. That field must already be set when
 * the click arrives, or the call fails.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final TaskPersionDetaiActivity activity;

    DialogDismissClickListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.logoutDialog.dismiss();
    }
}
