/*
 * Click handler that dismisses the given dialog and then sets the activity's confirmShown flag
 * back to false.
 */
package com.jalrolix.activity;

import android.app.Dialog;
import android.view.View;

class DismissAndClearFlagListener implements View.OnClickListener {
    final LoginActivity2 activity;
    final Dialog dialog;

    DismissAndClearFlagListener(LoginActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.confirmShown = false;
    }
}
