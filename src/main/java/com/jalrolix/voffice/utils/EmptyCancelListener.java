/*
 * Dialog cancel listener whose callback does nothing when the dialog is cancelled.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    EmptyCancelListener() {
    }

    public void onCancel(DialogInterface dialog) {
    }
}
