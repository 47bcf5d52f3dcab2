/*
 * Closes the host fragment's status dialog when the view is tapped; the dialog must exist by then.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final UnitsAssignedFragment host;

    DismissDialogClickListener(UnitsAssignedFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.statusDialog.dismiss();
    }
}
