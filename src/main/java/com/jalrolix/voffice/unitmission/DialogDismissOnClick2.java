/*
 * Click listener that closes the statusDialog held by its UnitMissionFragment when the attached
 * view is tapped; it changes nothing else.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

class DialogDismissOnClick2 implements View.OnClickListener {
    final UnitMissionFragment fragment;

    DialogDismissOnClick2(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.statusDialog.dismiss();
    }
}
