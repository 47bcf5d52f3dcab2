/*
 * Click handler bound to one dialog at construction; a click on any view it is attached to
 * dismisses that dialog.
 */
package com.jalrolix.voffice.more;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final StatistisDocDetail_Activity activity;
    final Dialog dialog;

    DismissDialogClickListener(StatistisDocDetail_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
