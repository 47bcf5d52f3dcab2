/*
 * Closes the settings activity's unitDialog on each click, whichever view the listener is attached
 * to.
 */
package com.jalrolix.voffice.more;

import android.view.View;

class SettingDialogCloseListener implements View.OnClickListener {

    final SettingListActivity activity;


    SettingDialogCloseListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.unitDialog.dismiss();
    }
}
