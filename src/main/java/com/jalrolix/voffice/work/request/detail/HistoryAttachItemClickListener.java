/*
 * Handles a tap on an attachment row in the history dialog built by RequestDetailHelper. It reads
 * the MailMessage at the tapped position from the shared FileAttachAdapter and asks the helper to
 * download it with the fixed repository type "7".
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.View;

import com.jalrolix.voffice.adapter.FileAttachAdapter;
import com.weltania.model.MailMessage;
import com.linearlistview.LinearListView;

class HistoryAttachItemClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final RequestDetailHelper helper;
    final FileAttachAdapter adapter;

    HistoryAttachItemClickListener(RequestDetailHelper help_helper, FileAttachAdapter file_adapter) {
        helper = help_helper;
        adapter = file_adapter;
    }

    @Override
    public void onItemClick(LinearListView linearListView, View view, int position, long id) {
        MailMessage attach = (MailMessage) adapter.getItem(position);
        helper.downloadAttachment("7", attach);
    }
}
