/*
 * Cancel callback for the DeleteRequestPopup spinner; onCancel is empty, so a cancel runs no step
 * beyond closing the spinner.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.DialogInterface;

class DeleteRequestCancelListener implements android.content.DialogInterface.OnCancelListener {
    final DeleteRequestPopup popup;

    DeleteRequestCancelListener(DeleteRequestPopup request_popup) {
        popup = request_popup;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
