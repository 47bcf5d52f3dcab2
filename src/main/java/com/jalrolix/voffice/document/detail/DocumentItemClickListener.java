/*
 * Loads the staff of the tapped comment group by passing the group at that position to
 * loadPersonalGroupStaff; taps made while the activity is refreshing are ignored.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;
import android.widget.AdapterView;

class DocumentItemClickListener implements AdapterView.OnItemClickListener {

    final DocumentDetailActivity activity;

    DocumentItemClickListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (!activity.isRefreshing) {
            CommentGroup group = activity.groupList.get(position);
            activity.loadPersonalGroupStaff(group);
        }
    }
}
