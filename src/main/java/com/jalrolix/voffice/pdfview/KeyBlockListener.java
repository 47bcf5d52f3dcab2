/*
 * Key listener that returns true for every key, so the dialog consumes all key events, back
 * included, before its default handling runs.
 */
package com.jalrolix.voffice.pdfview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBlockListener implements DialogInterface.OnKeyListener {
    final PdfViewerFragment fragment;

    KeyBlockListener(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
