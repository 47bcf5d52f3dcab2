/*
 * Click handler that starts a phone call through VofficeUtils.callPhone, reading the owner's phone
 * field at click time rather than at construction.
 */
package com.jalrolix.voffice.common;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class CallClickListener implements View.OnClickListener {
    final SignerItemView owner;
    final Activity activity;

    CallClickListener(SignerItemView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VofficeUtils.callPhone(this.activity, this.owner.phone);
    }
}
