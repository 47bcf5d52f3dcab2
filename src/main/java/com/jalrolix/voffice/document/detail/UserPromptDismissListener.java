/*
 * Closes the given dialog, then saves true through VofficeUtils.saveBoolean under a key built from
 * "showedGetUser" and the current user id.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;

import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class UserPromptDismissListener implements View.OnClickListener {
    final DocumentSendActivity activity;
    final Dialog dialog;

    UserPromptDismissListener(DocumentSendActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog passed in must be non-null; it is dismissed before the flag is saved.
        dialog.dismiss();
        // The flag key is suffixed with GlobalInfo.userId when that is non-empty, otherwise with
        // vof2UserId.
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
            VofficeUtils.saveBoolean(activity, "showedGetUser" + GlobalInfo.userId, true);
        } else {
            VofficeUtils.saveBoolean(activity, "showedGetUser" + GlobalInfo.vof2UserId, true);
        }
    }
}
