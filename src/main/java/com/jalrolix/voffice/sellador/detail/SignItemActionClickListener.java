/*
 * Click handler that only calls the activity's openTemplateComment; what happens on the click is
 * decided entirely in that method.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

class SignItemActionClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;

    SignItemActionClickListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openTemplateComment();
    }
}
