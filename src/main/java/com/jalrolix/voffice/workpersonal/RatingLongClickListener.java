/*
 * Long-click hint for the sign button, shown as a toast placed above that button.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * A long press on the sign button tells what it will do: cancel the signature or sign.
 */
class RatingLongClickListener implements View.OnLongClickListener {
    final RatingWorkActivity activity;

    RatingLongClickListener(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Only a signedStatus equal to "1" picks the cancel title; every other value picks the
        // sign title, and it must not be null.
        String message = activity.getResources().getString(activity.signedStatus.equals("1")
                ? R.string.task_approval_cancel_title : R.string.task_card_asign_title);
        VofficeUtils.showToastAboveView(activity, message, v);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
