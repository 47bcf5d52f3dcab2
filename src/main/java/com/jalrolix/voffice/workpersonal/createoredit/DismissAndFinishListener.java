/*
 * Click handler that closes the given dialog and then finishes the owning
 * CreateOrEditWorkActivity, so the button leaves the screen entirely.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.app.Dialog;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {

    final CreateOrEditWorkActivity activity;
    final Dialog dialog;

    DismissAndFinishListener(CreateOrEditWorkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
