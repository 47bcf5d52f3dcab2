/*
 * Each click flips the activity's canSign flag and sets the imbt_checkSendSMSReviewDoc image to
 * match the new value: ic_check when it becomes true and ic_uncheck when it becomes false. The
 * flag and the icon therefore stay in step.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;
import android.widget.ImageButton;

import com.artifex.mupdfdemo.R;

class CheckToggleListener implements View.OnClickListener {

    final SellaDorDetailItemActivity activity;

    CheckToggleListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.canSign) {
            activity.canSign = true;
            activity.imbt_checkSendSMSReviewDoc.setImageResource(R.drawable.ic_check);
        } else {
            activity.canSign = false;
            activity.imbt_checkSendSMSReviewDoc.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
        }
    }
}
