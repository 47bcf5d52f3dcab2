/*
 * Dismiss listener for SettingListActivity dialogs; onDismiss is empty, so a dismissal triggers no
 * extra work.
 */
package com.jalrolix.voffice.more;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnDismissListener {
    final SettingListActivity activity;


    SettingDismissListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
