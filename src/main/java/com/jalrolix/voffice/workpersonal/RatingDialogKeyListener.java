/*
 * Key listener for a dialog in RatingWorkActivity. The Back key dismisses the activity's
 * loadingDialog.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RatingDialogKeyListener implements DialogInterface.OnKeyListener {
    final RatingWorkActivity activity;

    RatingDialogKeyListener(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.loadingDialog.dismiss();
        }

        // Returning true for every key code marks each event as handled, so no key reaches the
        // dialog's default handling.
        return true;
    }
}
