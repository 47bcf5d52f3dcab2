/*
 * Opens the sign detail dialog for the tapped row of the activity's comment items.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;
import android.widget.AdapterView;

class DocumentItemClickListener3 implements AdapterView.OnItemClickListener {

    final DocumentDetailActivity activity;

    DocumentItemClickListener3(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps are ignored while the shared detail dialog is showing, so a second dialog is not
        // opened on top.
        if (DocumentDetailDialogs.detailDialog != null && DocumentDetailDialogs.detailDialog.isShowing()) {
            return;
        }

        SignDetailInfo item = activity.commentItems.get(position);
        DocumentDetailDialogs.showSignDialog(activity.activity, item);

    }
}
