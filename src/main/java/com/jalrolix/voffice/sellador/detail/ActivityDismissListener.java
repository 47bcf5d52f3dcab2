/*
 * Dismiss callback that calls hideKeyboard on the held SellaDorDetailItemActivity, so closing the
 * dialog by any route runs it.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnDismissListener {
    SellaDorDetailItemActivity activity;

    ActivityDismissListener(SellaDorDetailItemActivity signDetailItemActivity) {
        activity=signDetailItemActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.hideKeyboard();
    }
}
