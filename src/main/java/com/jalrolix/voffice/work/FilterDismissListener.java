/*
 * Click handler that dismisses the fragment's unit dialog and leaves the selected unit and the
 * loaded missions unchanged.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class FilterDismissListener implements View.OnClickListener {
    final UnitsAssignedFragment fragment;

    FilterDismissListener(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    public void onClick(View view) {
        this.fragment.unitDialog.dismiss();
    }
}
