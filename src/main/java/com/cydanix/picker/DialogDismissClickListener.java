/*
 * Click listener that calls the static CertAlertDialog.dismiss for any click.
 */
package com.cydanix.picker;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener() {
    }

    @Override
    public void onClick(View v) {
        CertAlertDialog.dismiss();
    }
}
