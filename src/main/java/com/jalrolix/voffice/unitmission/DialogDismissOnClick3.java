/*
 * Click listener that dismisses the unitDialog of its UnitsAssignedFragment when the attached view
 * is tapped, with no other effect.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

class DialogDismissOnClick3 implements View.OnClickListener {
    final UnitsAssignedFragment fragment;

    DialogDismissOnClick3(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View paramView) {
        this.fragment.unitDialog.dismiss();
    }
}
