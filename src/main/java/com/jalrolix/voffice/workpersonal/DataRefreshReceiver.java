/*
 * Broadcast receiver that makes a CardAssignFragment reload. It empties the filtered list and
 * redraws it, shows the progress bar while hiding the loading layout and empty text, and resets
 * the emptyList and loading flags. It then fetches employees and the ratio config for the selected
 * unit.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.utils.GlobalInfo;

class DataRefreshReceiver extends BroadcastReceiver {
    final CardAssignFragment owner;

    DataRefreshReceiver(CardAssignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Clear old data
        owner.filteredItems.clear();

        // The adapter may still be null, so the list is redrawn only when it exists.
        if (owner.employeeAdapter != null) {
            owner.employeeAdapter.notifyDataSetChanged();
        }

        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.noDataText.setVisibility(View.GONE);
        owner.emptyList = false;
        owner.loading = false;
        // Fetch new data
        owner.fetchEmployees();
        // unitIndex must be a valid index into GlobalInfo.managementOrgs, or this throws.
        owner.loadRatioConfig(GlobalInfo.managementOrgs.get(owner.unitIndex).getValue());
    }
}
