/*
 * Click handler for a dialog button that finishes the given activity first and then dismisses the
 * dialog, so one tap both closes the dialog and leaves the screen.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final NewRequestActivity requestActivity;
    final Activity activity;
    final Dialog dialog;

    CloseActivityClickListener(NewRequestActivity requestActivity, Activity activity, Dialog dialog) {
        this.requestActivity = requestActivity;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
