/*
 * Cancel callback holding an EditConclusionActivity reference; onCancel does nothing, so
 * cancelling only closes the dialog.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class EditCancelListener implements DialogInterface.OnCancelListener {
    final EditConclusionActivity activity;

    EditCancelListener(EditConclusionActivity editConclusionActivity) {
        this.activity = editConclusionActivity;
    }

    public void onCancel(DialogInterface dialogInterface) {
    }
}
