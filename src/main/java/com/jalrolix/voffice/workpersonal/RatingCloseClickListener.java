/*
 * Dismisses the rating activity's commentDialog; the field is read at click time, so it must refer
 * to the dialog being shown.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

/**
 * Closes the comment dialog without signing.
 */
class RatingCloseClickListener implements View.OnClickListener {
    final RatingWorkActivity activity;

    RatingCloseClickListener(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentDialog.dismiss();
    }
}
