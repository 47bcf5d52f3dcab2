/*
 * Click handler that closes the alert held by CertAlertDialog.
 */
package com.cydanix.picker;

import android.view.View;

final class DefaultClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        CertAlertDialog.dismiss();
    }
}
