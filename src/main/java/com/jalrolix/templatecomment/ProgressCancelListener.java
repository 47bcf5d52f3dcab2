/*
 * Cancel listener for the activity's progress dialog; the empty onCancel means cancelling triggers
 * nothing beyond closing the dialog.
 */
package com.jalrolix.templatecomment;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final CommentTemplateActivity activity;

    ProgressCancelListener(CommentTemplateActivity commentTemplateActivity) {
        activity = commentTemplateActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
