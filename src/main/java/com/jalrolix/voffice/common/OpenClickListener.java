/*
 * Click handler that starts an SMS through VofficeUtils.sendSms, reading the owner's phone field
 * at click time.
 */
package com.jalrolix.voffice.common;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class OpenClickListener implements View.OnClickListener {
    final SignerItemView owner;
    final Activity activity;

    OpenClickListener(SignerItemView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VofficeUtils.sendSms(this.activity, this.owner.phone);
    }
}
