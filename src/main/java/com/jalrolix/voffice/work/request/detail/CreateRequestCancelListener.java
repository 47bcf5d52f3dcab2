/*
 * Cancel callback for a dialog tied to a CreateNewRequest; onCancel is empty, so a cancel runs no
 * step beyond the dialog closing.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.DialogInterface;

class CreateRequestCancelListener implements android.content.DialogInterface.OnCancelListener {
    final CreateNewRequest requestActivity;

    CreateRequestCancelListener(CreateNewRequest request_activity) {
        requestActivity = request_activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
