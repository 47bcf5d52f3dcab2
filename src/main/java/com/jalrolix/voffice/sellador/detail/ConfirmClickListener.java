/*
 * Handles a click that hides the keyboard, closes dialogs and then calls either rejectSign or
 * sendRejectRequest on the owning activity.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalrolix.voffice.utils.GlobalInfo;

class ConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SellaDorDetailItemActivity activity;

    ConfirmClickListener(SellaDorDetailItemActivity a, Dialog d) {
        this.activity = a;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        // activity.dialog is the activity's own field and can differ from the dialog passed in;
        // each is dismissed when non-null.
        if (this.activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
        // rejectSign runs only when GlobalInfo.pendingCount is exactly 1 and static signMode is 0;
        // every other combination goes to sendRejectRequest.
        if (GlobalInfo.pendingCount == 1 && SellaDorDetailItemActivity.signMode == 0) {
            this.activity.rejectSign();
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            return;
        }
        this.activity.sendRejectRequest();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
