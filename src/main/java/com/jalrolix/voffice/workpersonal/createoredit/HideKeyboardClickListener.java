/*
 * Hides the soft keyboard through the create-or-edit activity whenever the attached view is
 * clicked.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener {
    final CreateOrEditWorkActivity activity;

    HideKeyboardClickListener(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.hideKeyboard();
    }
}
