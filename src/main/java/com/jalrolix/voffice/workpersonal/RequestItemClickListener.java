/*
 * Item handler for WorkPersonalFragment2's request list that debounces taps with the fragment's
 * clickLocked flag and starts NewRequestActivity.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.voffice.work.request.detail.NewRequestActivity;
import com.jalrolix.voffice.work.request.detail.RequestParamsBuilder;

/**
 * Opens the tapped request (its id is kept in assignerName). Position 0 is the pull-to-refresh
 * header, so rows start at 1. A second tap within a second is ignored.
 */
class RequestItemClickListener implements AdapterView.OnItemClickListener {
    final WorkPersonalFragment2 owner;

    RequestItemClickListener(WorkPersonalFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.clickLocked || position < 1) {
            return;
        }
        owner.clickLocked = true;
        // A Handler on the calling thread's looper clears the lock after 1000 ms, whether or not
        // the new screen opens.
        new Handler().postDelayed(() -> owner.clickLocked = false, 1000L);
        // Reads through the adapter with position - 1, e.g. list position 3 gives adapter item 2.
        WorkItem item = (WorkItem) owner.adapter.getItem(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_REQUEST_ID", item.getAssignerName());
        bundle.putBoolean("viewHistory", false);
        Intent intent = new Intent(owner.activity, NewRequestActivity.class);
        // The bundle goes in as one extra under requestBundleKey rather than through putExtras, so
        // the request id sits inside that extra, not at the intent's top level.
        intent.putExtra(RequestParamsBuilder.requestBundleKey, bundle);
        owner.startActivity(intent);
    }
}
