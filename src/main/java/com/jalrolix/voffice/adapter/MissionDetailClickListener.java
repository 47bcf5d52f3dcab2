/*
 * Opens a MissionEditDialog for the mission at this row's position. It passes the adapter's
 * activity and enableClick flag, plus a MissionUpdateCallback that copies saved edits back into
 * that list entry.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

import com.cydanix.picker.MissionEditDialog;

class MissionDetailClickListener implements View.OnClickListener {

    final MissionAdapter owner;
    final int position;

    MissionDetailClickListener(MissionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MissionUpdateCallback callback = new MissionUpdateCallback(this);

        MissionEditDialog dialog = new MissionEditDialog(owner.activity, owner.missions.get(position), callback, owner.enableClick);
        dialog.show();
    }
}
