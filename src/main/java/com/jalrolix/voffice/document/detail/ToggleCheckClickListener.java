/*
 * Flips the activity's smsChecked flag on each click and sets smsCheckButton's image to match:
 * ic_check when the flag becomes true, and ic_uncheck when it becomes false.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.artifex.mupdfdemo.R;

class ToggleCheckClickListener implements View.OnClickListener {

    final DocumentSendActivity activity;

    ToggleCheckClickListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        if (!activity.smsChecked) {
            activity.smsChecked = true;
            activity.smsCheckButton.setImageResource(R.drawable.ic_check);
        } else {
            activity.smsChecked = false;
            activity.smsCheckButton.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
        }
    }
}
