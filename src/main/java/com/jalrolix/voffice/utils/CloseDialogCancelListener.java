/*
 * onKey ignores its arguments and returns true for down and up events of every key code alike.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Consumes every key press, Back included, so only the skip button closes the download dialog. */
class CloseDialogCancelListener implements DialogInterface.OnKeyListener {
    final FileDownloader2 owner;

    CloseDialogCancelListener(FileDownloader2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
