/*
 * Confirm-button handler for DeleteRequestPopup: on click it passes the request id captured at
 * construction to deleteRequest, which sends the delete call.
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.View;

class DeleteRequestClickListener implements View.OnClickListener {
    final DeleteRequestPopup popup;
    final String requestId;

    DeleteRequestClickListener(DeleteRequestPopup request_popup, String request_id) {
        popup = request_popup;
        requestId = request_id;
    }

    @Override
    public void onClick(View v) {
        popup.deleteRequest(requestId);
    }
}
