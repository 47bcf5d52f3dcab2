/*
 * Dialog cancel listener that keeps a ConclusionDetailActivity reference; its onCancel body is
 * empty, so a cancel runs no extra code here.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class ConclusionDetailCancelListener implements DialogInterface.OnCancelListener {

    final ConclusionDetailActivity activity;

    ConclusionDetailCancelListener(ConclusionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
