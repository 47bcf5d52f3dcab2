/*
 * Broadcast receiver that runs the owning UnitMissionFragment's refreshWithSearch on every
 * received intent and ignores the intent's contents.
 */
package com.jalrolix.voffice.unitmission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DepartRefreshReceiver extends BroadcastReceiver {

    final UnitMissionFragment owner;

    DepartRefreshReceiver(UnitMissionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshWithSearch();
    }
}
