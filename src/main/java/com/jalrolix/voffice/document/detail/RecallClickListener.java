/*
 * Replaces any open follower popup with a new DocumentDetailDialogs that reports back to the
 * activity. The new popup is shown over the activity's unique missions with the received-users
 * label and modifiedBy, and then given the recall title.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.flc.R;

class RecallClickListener implements View.OnClickListener {
    final DocumentDetailActivity activity;

    RecallClickListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // dismissDialog is static, so the null check only skips it before the first popup exists.
        if (this.activity.followerPopup != null) {
            DocumentDetailDialogs.dismissDialog();
        }
        this.activity.followerPopup = new DocumentDetailDialogs();
        this.activity.followerPopup.setDetailListener(this.activity);
        this.activity.followerPopup.showFollowerPopup(this.activity, this.activity.getUniqueMissions(), this.activity.getResources().getString(R.string.document_item_list_userreceived), 0, this.activity.document.getModifiedBy(), true);
        this.activity.followerPopup.setTitle(this.activity.getResources().getString(R.string.thu_hoi_van_ban_title));
    }
}
