/*
 * Opens SourceWorkFromDocumentActivity for a tapped row, passing that row's summary as dataID
 * along with two fixed extras.
 */
package com.jalrolix.voffice.document.detail;

import android.content.Intent;
import android.view.View;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.work.SourceWorkFromDocumentActivity;

class WorkSourceClickListener implements LinearListView.OnItemClickListener {

    final DocumentDetailActivity activity;

    WorkSourceClickListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view,
                                     int position, long id) {
        // Nothing happens when commentList is empty; otherwise position indexes it, and the
        // element must be a DocumentDetailInfo for the cast to succeed.
        if (activity.commentList.size() > 0) {

            Intent intentDepartmentDetail = new Intent(activity.activity,
                    SourceWorkFromDocumentActivity.class);
            intentDepartmentDetail.putExtra("dataID", ((DocumentDetailInfo) activity.commentList
                    .get(position)).getSummary());
            intentDepartmentDetail.putExtra("docAttach", true);
            // docAttach is always true and dataMapID always the fixed string here.
            intentDepartmentDetail.putExtra("dataMapID", "9999999999");
            activity.startActivity(intentDepartmentDetail);

        }

    }
}
