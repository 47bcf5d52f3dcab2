/*
 * Broadcast receiver that reloads a RatingFragment. It empties filteredEmployees, redraws the
 * adapter if there is one, and shows the progress bar. It then clears empty and busy and requests
 * employees and the ratio config for the selected unit.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.utils.GlobalInfo;

class WorkListRefreshReceiver extends BroadcastReceiver {
    final RatingFragment owner;

    WorkListRefreshReceiver(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // filteredEmployees is cleared without a null check, so it must exist when a broadcast
        // arrives. The adapter is checked because it may be null.
        owner.filteredEmployees.clear();

        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }

        // From here on, the steps match FilterSelectItemClickListener's, without its selection and
        // dialog changes.
        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.emptyText.setVisibility(View.GONE);
        owner.empty = false;
        owner.busy = false;
        owner.loadEmployees();
        // selectedUnitIndex must be a valid index into GlobalInfo.managementOrgs at the time the
        // broadcast arrives.
        owner.loadRatioConfig(GlobalInfo.managementOrgs.get(owner.selectedUnitIndex).getValue());
    }
}
