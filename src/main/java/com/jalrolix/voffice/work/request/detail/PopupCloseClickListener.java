/*
 * Close-button handler for DeleteRequestPopup: it dismisses the popup's dialog, which showDialog
 * must already have created, and sends no request.
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final DeleteRequestPopup popup;

    PopupCloseClickListener(DeleteRequestPopup request_popup) {
        popup = request_popup;
    }

    @Override
    public void onClick(View v) {
        popup.dialog.dismiss();
    }
}
