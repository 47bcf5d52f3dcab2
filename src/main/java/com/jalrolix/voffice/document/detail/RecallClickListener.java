package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * Opens the recall popup listing unique missions for the current document, with the recall title.
 */
class RecallClickListener implements View.OnClickListener {
    final DocumentDetailActivity activity;

    RecallClickListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Closes any earlier popup before a new instance replaces the reference.
        if (this.activity.progressDialog2 != null) {
            DocumentDetailDialogs.dismissDialog();
        }
        this.activity.progressDialog2 = new DocumentDetailDialogs();
        // The activity gets the selection callback from the popup.
        this.activity.progressDialog2.setDetailListener(this.activity);
        this.activity.progressDialog2.showFollowerPopup(this.activity, this.activity.getUniqueMissions(), this.activity.getResources().getString(R.string.document_item_list_userreceived), 0, this.activity.document.getModifiedBy(), true);
        this.activity.progressDialog2.setTitle(this.activity.getResources().getString(R.string.thu_hoi_van_ban_title));
    }
}
