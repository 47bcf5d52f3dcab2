/*
 * Click handler that shows the text_about_mark_sync string as a long toast; it does not use the
 * clicked view, so any view can share it.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class SyncMarkClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;

    SyncMarkClickListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, activity.getResources()
                .getString(R.string.text_about_mark_sync), Toast.LENGTH_LONG).show();
    }
}
