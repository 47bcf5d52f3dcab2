/*
 * Dialog dismiss listener whose callback ignores the dismissal and does nothing.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    EmptyDismissListener() {
    }

    public void onDismiss(DialogInterface dialog) {
    }
}
