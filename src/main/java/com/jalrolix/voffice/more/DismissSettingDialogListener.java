/*
 * Dismisses the activity's download option dialog on click, reading the field at click time rather
 * than capturing the dialog at construction.
 */
package com.jalrolix.voffice.more;

import android.view.View;

class DismissSettingDialogListener implements View.OnClickListener {
    final SettingListActivity activity;

    DismissSettingDialogListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // hide DialogWindow
        activity.downloadOptionDialog.dismiss();
    }
}
