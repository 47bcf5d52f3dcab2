/*
 * Reacts to a status chosen in the status dialog by marking it selected and closing the dialog.
 * The loaded missions are then emptied, and the counts and the first page are reloaded for the new
 * status.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    final UnitsAssignedFragment owner;

    SpinnerItemClickListener(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        owner.statusAdapter.setSelectedIndex(index);
        owner.statusAdapter.notifyDataSetChanged();

        owner.statusIndex = index;
        owner.statusDialog.dismiss();

        // Clearing old rows and notifying the adapter keeps missions of the previous status from
        // showing during the reload.
        if (owner.missions != null)
            owner.missions.clear();
        if (owner.filteredMissions != null)
            owner.filteredMissions.clear();
        if (owner.missionAdapter != null)
            owner.missionAdapter.notifyDataSetChanged();

        owner.updateStatusText(owner.defaultStatusText);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.loadingBar.setVisibility(View.VISIBLE);
        owner.emptyView.setVisibility(View.GONE);

        // Unlike the date listeners, an empty unit list here shows the empty view and sets
        // emptyShown, hiding the spinner instead of sending requests.
        if (owner.units.size() == 0) {
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.emptyShown = true;
            owner.loadingLayout.setVisibility(View.GONE);
            owner.loadingBar.setVisibility(View.GONE);
        } else {
            if (owner.units.size() > 1) {
                owner.showUnitLabel();
                owner.layoutTopBar();
            } else {
                owner.unitLabel.setVisibility(View.GONE);
            }

            owner.emptyView.setVisibility(View.GONE);
            owner.emptyShown = false;

            owner.requestMissionCount();

            // A non-empty searchText restarts the filtered list at index 0; otherwise the plain
            // list restarts at offset 0, after the count request.
            if (owner.searchText != null && owner.searchText.length() > 0) {
                owner.filteredIndex = 0;
                owner.requestMissions(owner.searchText, owner.filteredIndex);
            } else {
                owner.missionOffset = 0;
                owner.requestMissions("", owner.missionOffset);
            }
        }
    }
}
