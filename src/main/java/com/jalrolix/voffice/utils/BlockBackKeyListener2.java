/*
 * Swallows every key event sent to the dialog it is set on, including Back, because onKey always
 * returns true, so no key can dismiss that dialog.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockBackKeyListener2
        implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    final FileDownloader downloader;

    BlockBackKeyListener2(FileDownloader fileDownloader) {
        downloader = fileDownloader;
    }
}
