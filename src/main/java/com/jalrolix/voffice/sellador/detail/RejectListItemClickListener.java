/*
 * On a list item click, loads the users of the comment group at the tapped position; when the
 * activity is read-only, taps do nothing.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;
import android.widget.AdapterView;

class RejectListItemClickListener implements AdapterView.OnItemClickListener {
    final DocumentRejectDetailActivity activity;

    RejectListItemClickListener(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.readOnly) {
            // position is used directly as an index into commentGroups, so the list order must
            // match the rows.
            activity.loadPersonalGroupUsers(activity.commentGroups.get(position));
        }
    }
}
