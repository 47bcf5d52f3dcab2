package com.jalrolix.voffice.utils;

import com.dialog.DialogCallback;
import com.dialog.DialogHandle;

/**
 * Dialog callback whose positive button only dismisses and whose negative button does nothing.
 */
final class DefaultCallback implements DialogCallback {
    @Override
    public void onPositive(DialogHandle dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onNegative(DialogHandle dialog, int which) {
    }
}
