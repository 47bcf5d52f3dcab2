/*
 * Cancel listener whose onCancel body is empty, so cancelling the dialog it is attached to
 * triggers no extra work.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {
    final ForwardLevelDialog owner;

    EmptyCancelListener(ForwardLevelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dlg) {
    }
}
