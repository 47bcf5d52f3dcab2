/*
 * Cancel listener for a CreateConclusionActivity dialog. Cancelling runs no code here, so the
 * dialog closes with no change to the activity's state.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class CreateConclusionCancelListener implements DialogInterface.OnCancelListener {

    final CreateConclusionActivity activity;

    CreateConclusionCancelListener(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
    }
}
