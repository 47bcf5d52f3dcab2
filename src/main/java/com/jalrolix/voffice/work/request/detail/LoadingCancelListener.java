/*
 * Cancel listener holding a ResolveRequestDialog; its onCancel does nothing, so cancelling only
 * closes the dialog it is attached to.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final ResolveRequestDialog resolveDialog;

    LoadingCancelListener(ResolveRequestDialog resolveDialog) {
        this.resolveDialog = resolveDialog;
    }

    public void onCancel(DialogInterface dialog) {
    }
}
