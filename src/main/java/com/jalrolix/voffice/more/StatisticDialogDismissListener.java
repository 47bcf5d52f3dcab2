/*
 * Dismisses the dialog given at construction on each click; onClick does not use the
 * StatistisDocDetail_Activity reference.
 */
package com.jalrolix.voffice.more;

import android.app.Dialog;
import android.view.View;

class StatisticDialogDismissListener implements View.OnClickListener {

    final Dialog dialog;
    final StatistisDocDetail_Activity activity;


    StatisticDialogDismissListener(StatistisDocDetail_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
