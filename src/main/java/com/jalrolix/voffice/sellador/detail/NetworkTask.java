/*
 * A click listener that holds the SellaDorDetailItemActivity and dismisses its dialog field, which
 * must be set before any click.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

/**
 * Close button of the sign dialog: closes the dialog.
 */
class NetworkTask implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;

    NetworkTask(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
