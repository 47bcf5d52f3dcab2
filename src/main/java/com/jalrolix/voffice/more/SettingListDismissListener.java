/*
 * Dismiss listener whose callback takes no action, so a dialog it is attached to closes with no
 * follow-up in the activity.
 */
package com.jalrolix.voffice.more;

import android.content.DialogInterface;

class SettingListDismissListener implements DialogInterface.OnDismissListener {
    final SettingListActivity activity;

    SettingListDismissListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
