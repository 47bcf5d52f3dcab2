/*
 * Click handler that opens the detail dialog for one enforcement record by passing the activity,
 * the record and the isAction flag to DocumentDetailDialogs.showDetailDialog.
 */
package com.jalrolix.voffice.common;

import android.app.Activity;
import android.view.View;

import com.weltania.model.EnforcementRecord;
import com.jalrolix.voffice.document.detail.DocumentDetailDialogs;

class ActionClickListener implements View.OnClickListener {
    final SignerItemView owner;
    final Activity activity;
    final EnforcementRecord item;
    final boolean isAction;

    ActionClickListener(SignerItemView owner, Activity activity, EnforcementRecord enforcementRecord, boolean isAction) {
        this.owner = owner;
        this.activity = activity;
        this.item = enforcementRecord;
        this.isAction = isAction;
    }

    @Override
    public void onClick(View v) {
        // All three arguments are fixed at construction, so each listener instance always opens
        // the same record in the same mode.
        DocumentDetailDialogs.showDetailDialog(this.activity, this.item, this.isAction);
    }
}
