/*
 * Cancel listener attached to the adapter's progress dialog; its onCancel body is empty, so
 * cancelling runs no extra action.
 */
package com.jalrolix.templatecomment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CommentTemplateAdapter adapter;

    DialogCancelListener(CommentTemplateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
