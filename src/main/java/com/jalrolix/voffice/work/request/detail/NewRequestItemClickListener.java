/*
 * Handles a tap on an attachment row of NewRequestActivity. It reads the MailMessage at the tapped
 * position from the activity's attachmentList adapter and passes it to the activity's
 * downloadAttachment with repository type "7", the value the history dialog also uses.
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.View;

import com.weltania.model.MailMessage;
import com.linearlistview.LinearListView;

class NewRequestItemClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final NewRequestActivity activity;

    NewRequestItemClickListener(NewRequestActivity request_activity) {
        activity = request_activity;
    }

    @Override
    public void onItemClick(LinearListView linearListView, View view, int position, long id) {
        MailMessage attach = (MailMessage) activity.attachmentList.getItem(position);
        activity.downloadAttachment("7", attach);
    }
}
