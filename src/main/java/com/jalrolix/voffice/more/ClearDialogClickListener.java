/*
 * Dismisses ChartFragment's popup dialog on click and clears the field, so the fragment keeps no
 * reference to a closed dialog.
 */
package com.jalrolix.voffice.more;

import android.view.View;

class ClearDialogClickListener implements View.OnClickListener {
    final ChartFragment owner;

    ClearDialogClickListener(ChartFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.popupDialog.dismiss();
        owner.popupDialog = null;
    }
}
