/*
 * Click listener that dismisses the statusDialog of its UnitsAssignedFragment when the attached
 * view is tapped, and does nothing else.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

class DialogDismissOnClick implements View.OnClickListener {
    final UnitsAssignedFragment fragment;

    DialogDismissOnClick(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View paramView) {
        this.fragment.statusDialog.dismiss();
    }
}
