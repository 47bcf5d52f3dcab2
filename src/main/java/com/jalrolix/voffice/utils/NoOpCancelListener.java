/*
 * Dialog cancel listener whose onCancel has no body, so cancelling does no extra work.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
