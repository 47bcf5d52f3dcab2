/*
 * Opens SourceWorkFromDocumentActivity for a tapped attachment row. The intent extras carry the
 * row's summary, a docAttach flag, a fixed dataMapID and the activity's documentInfo2.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.Intent;
import android.view.View;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.document.detail.DocumentDetailInfo;
import com.jalrolix.voffice.work.SourceWorkFromDocumentActivity;

class AttachmentClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final SellaDorDetailItemActivity activity;

    AttachmentClickListener(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(LinearListView linearListView, View view, int activityPos, long id) {
        // Taps on an empty list are ignored; activityPos is the tapped row and is used directly as
        // an index into attachmentItems.
        if (this.activity.attachmentItems.size() > 0) {
            Intent i = new Intent(this.activity, SourceWorkFromDocumentActivity.class);
            // The dataID extra comes from getSummary() of the tapped DocumentDetailInfo.
            i.putExtra("dataID", ((DocumentDetailInfo) this.activity.attachmentItems.get(activityPos)).getSummary());
            i.putExtra("docAttach", true);
            i.putExtra("dataMapID", "9999999999");
            i.putExtra("objSign", this.activity.documentInfo2);
            this.activity.startActivity(i);
        }
    }
}
