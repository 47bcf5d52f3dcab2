/*
 * Every delivery to this receiver, whatever the intent, makes the personal-work fragment run
 * reloadSearch.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A task changed elsewhere ("broadsact_work_update"): the list reloads from page one.
 */
class FilterRefreshReceiver extends BroadcastReceiver {
    final WorkPersonalFragment owner;

    FilterRefreshReceiver(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are never read here.
        owner.reloadSearch();
    }
}
