/*
 * Dialog callback whose positive button only dismisses the dialog and whose negative button does
 * nothing at all.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;

import com.app.core.listener.DialogCallback;

final class DefaultCallback implements DialogCallback {
    @Override
    public void onPositive(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }
}
