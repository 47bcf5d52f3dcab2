/*
 * BroadcastReceiver for CardAssignActivity that shows signButton again and redraws the task list;
 * it never reads the intent or the context.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Signing failed ("sign_false"): the sign button comes back so the user can retry.
 */
class CardAssignReceiver extends BroadcastReceiver {
    final CardAssignActivity owner;

    CardAssignReceiver(CardAssignActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.signButton.setVisibility(View.VISIBLE);
        // The adapter is notified so its rows are drawn again from the current data.
        owner.taskAdapter.notifyDataSetChanged();
    }
}
