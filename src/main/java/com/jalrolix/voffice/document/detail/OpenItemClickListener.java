/*
 * Loads the department staff of the tapped opinion list recipient through DocumentDetailActivity.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;
import android.widget.AdapterView;

class OpenItemClickListener implements AdapterView.OnItemClickListener {

    final DocumentDetailActivity activity;

    OpenItemClickListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps do nothing while departmentSelected is true.
        if (activity.departmentSelected) {
            return;
        }
        // position indexes opinionList directly, so it must match the adapter's rows.
        Recipient item = activity.opinionList.get(position);
        activity.loadDepartmentStaff(item);
    }
}
