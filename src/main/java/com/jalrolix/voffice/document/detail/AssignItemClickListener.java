/*
 * Passes a tap on a LinearListView row to the adapter's idListener as the row position alone; the
 * view and id arguments are not used.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.linearlistview.LinearListView;

class AssignItemClickListener implements LinearListView.OnItemClickListener {

    final AttachmentAdapter panel;

    AssignItemClickListener(AttachmentAdapter panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(LinearListView parent, View view,
                                     int position, long id) {
        panel.idListener.onIdSelected(position);
    }

}
