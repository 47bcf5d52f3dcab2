/*
 * Click listener that closes the unitDialog held by its UnitMissionFragment on a tap of the
 * attached view, and changes nothing else.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

class DialogDismissOnClick4 implements View.OnClickListener {
    final UnitMissionFragment fragment;

    DialogDismissOnClick4(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.unitDialog.dismiss();
    }
}
