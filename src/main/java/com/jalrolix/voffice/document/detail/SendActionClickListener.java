/*
 * Click handler that delegates to the send activity's openTemplateComment and keeps no state of
 * its own.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class SendActionClickListener implements android.view.View.OnClickListener {
    final DocumentSendActivity activity;
    SendActionClickListener(DocumentSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.openTemplateComment();
    }
}
