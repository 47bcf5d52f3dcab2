/*
 * Opens SourceWorkFromDocumentActivity for a tapped attachment row, passing that item's summary as
 * dataID together with the docAttach flag and a fixed dataMapID.
 */
package com.jalrolix.voffice.more;

import android.content.Intent;
import android.view.View;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.work.SourceWorkFromDocumentActivity;

class DocumentItemClickListener implements com.linearlistview.LinearListView.OnItemClickListener {

    final StatistisDocDetail_Activity activity;


    DocumentItemClickListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // With an empty attachment list a tap does nothing; otherwise position indexes attachItems
        // directly.
        if (activity.attachItems.size() <= 0) {
            return;
        }
        Intent intent = new Intent(activity, SourceWorkFromDocumentActivity.class);
        intent.putExtra("dataID", activity.attachItems.get(position).getSummary());
        intent.putExtra("docAttach", true);
        intent.putExtra("dataMapID", "9999999999");
        activity.startActivity(intent);
    }
}
