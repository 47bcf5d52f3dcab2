/*
 * On any broadcast it receives, redraws the owning activity's task list by telling taskAdapter its
 * data changed. The intent's action and extras are never read.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdapterRefreshReceiver
        extends BroadcastReceiver {

    final CardAssignActivity owner;

    AdapterRefreshReceiver(CardAssignActivity owner) {
        this.owner = owner;
    }

    public void onReceive(Context context, Intent intent) {
        owner.taskAdapter.notifyDataSetChanged();
    }
}
