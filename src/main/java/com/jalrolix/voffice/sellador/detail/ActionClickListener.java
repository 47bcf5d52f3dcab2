/*
 * Click handler that delegates each click to toggleFileList on the EnactActivity passed to its
 * constructor.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    EnactActivity activity;

    ActionClickListener(EnactActivity enactActivity) {
        activity = enactActivity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFileList();
    }
}
