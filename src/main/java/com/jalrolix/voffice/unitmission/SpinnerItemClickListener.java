package com.jalrolix.voffice.unitmission;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies a status choice from the dialog, clears the list, and reloads from the first page.
 */
class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    final UnitsAssignedFragment owner;

    SpinnerItemClickListener(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        owner.statusAdapter.setSelected(index);
        owner.statusAdapter.notifyDataSetChanged();

        // statusIndex is stored before the requests below, which happen after the dialog is
        // dismissed.
        owner.statusIndex = index;
        owner.statusDialog.dismiss();

        if (owner.missions != null)
            owner.missions.clear();
        if (owner.filteredMissions != null)
            owner.filteredMissions.clear();
        if (owner.missionAdapter != null)
            owner.missionAdapter.notifyDataSetChanged();

        owner.setStatusText(owner.defaultStatusText);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.loadingBar.setVisibility(View.VISIBLE);
        owner.emptyView.setVisibility(View.GONE);

        // When setDateRangeText is empty, the empty view is shown and nothing is requested.
        if (owner.setDateRangeText.size() == 0) {
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.emptyShown = true;
            owner.loadingLayout.setVisibility(View.GONE);
            owner.loadingBar.setVisibility(View.GONE);
        } else {
            if (owner.setDateRangeText.size() > 1) {
                owner.initStatusDialog();
                owner.setupTopBar();
            } else {
                owner.reload.setVisibility(View.GONE);
            }

            owner.emptyView.setVisibility(View.GONE);
            owner.emptyShown = false;

            owner.requestMissionCount();

            // The offset for the chosen mode is reset to zero so paging restarts with the new
            // status.
            if (owner.unitCode != null && owner.unitCode.length() > 0) {
                owner.unitOffset = 0;
                owner.requestMissions(owner.unitCode, owner.unitOffset);
            } else {
                owner.offset = 0;
                owner.requestMissions("", owner.offset);
            }
        }
    }
}
