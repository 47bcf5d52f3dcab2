/*
 * Click handler that opens the owner's add-signer dialog when VofficeUtils reports a network
 * connection. Otherwise it calls DialogUtils.showError with the fixed arguments -1 and an empty
 * string.
 */
package com.jalrolix.voffice.common;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

class NetworkCheckClickListener implements View.OnClickListener {
    final SignerItemView owner;
    final Activity activity;

    NetworkCheckClickListener(SignerItemView signerItemView, Activity activity) {
        this.owner = signerItemView;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (VofficeUtils.isNetworkConnected(this.activity)) {
            this.owner.showAddSignerDialog();
        } else {
            DialogUtils.showError(-1, "", this.activity);
        }
    }
}
