/*
 * On click, passes the unit id of the EnforcementRecord given at construction to
 * VofficeUtils.searchEmployees with the given activity; the record is fixed, so each row needs its
 * own listener.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.view.View;

import com.weltania.model.EnforcementRecord;
import com.jalrolix.voffice.utils.VofficeUtils;

final class OpenAttachmentListener2 implements View.OnClickListener {
    final Activity activity;
    final EnforcementRecord attachment;

    OpenAttachmentListener2(Activity activity, EnforcementRecord attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    public void onClick(View view) {
        VofficeUtils.searchEmployees(this.activity, this.attachment.getUnitId());
    }
}
