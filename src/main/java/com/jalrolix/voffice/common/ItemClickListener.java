/*
 * Click handler that sends an email through VofficeUtils.sendEmail with the activity, the record's
 * time stamp, and the text and position fixed at construction.
 */
package com.jalrolix.voffice.common;

import android.app.Activity;
import android.view.View;

import com.weltania.model.EnforcementRecord;
import com.jalrolix.voffice.utils.VofficeUtils;

class ItemClickListener implements View.OnClickListener {
    final SignerItemView owner;
    final Activity activity;
    final EnforcementRecord item;
    final String text;
    final int position;

    ItemClickListener(SignerItemView owner, Activity activity, EnforcementRecord enforcementRecord, String text, int position) {
        this.owner = owner;
        this.activity = activity;
        this.item = enforcementRecord;
        this.text = text;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The time stamp is read from the record at click time, so a change to the record after
        // construction is picked up.
        VofficeUtils.sendEmail(this.activity, this.item.getTimeStamp(), this.text, this.position);
    }
}
