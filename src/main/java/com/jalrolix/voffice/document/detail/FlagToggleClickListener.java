/*
 * Each click flips the send screen's smsChecked flag and swaps the button image to match: ic_check
 * when the flag becomes true and ic_uncheck when it becomes false. The flag holds the state, and
 * the image only reflects it.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.artifex.mupdfdemo.R;

class FlagToggleClickListener implements View.OnClickListener {
    final DocumentSendActivity activity;
    FlagToggleClickListener(DocumentSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (!activity.smsChecked) {
            activity.smsChecked = true;
            activity.smsCheckButton.setImageResource(R.drawable.ic_check);
        } else {
            activity.smsChecked = false;
            activity.smsCheckButton.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
        }
    }
}
