/*
 * Handles a tap in the status list of UnitMissionFragment: it marks the chosen row, closes the
 * status dialog, empties the loaded missions and reloads from the first page. The units count
 * decides between the empty view and a request, and searchKey decides which offset restarts and
 * which key is sent.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final UnitMissionFragment fragment;

    ItemSelectListener(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter highlight and selectedStatusIndex both take the raw position, so they stay
        // equal.
        this.fragment.statusAdapter.setSelectedIndex(position);
        this.fragment.statusAdapter.notifyDataSetChanged();
        this.fragment.selectedStatusIndex = position;
        this.fragment.statusDialog.dismiss();
        // missions, filteredMissions and missionAdapter may not exist yet, so each is null-checked
        // before it is cleared or refreshed.
        if (this.fragment.missions != null) {
            this.fragment.missions.clear();
        }
        if (this.fragment.filteredMissions != null) {
            this.fragment.filteredMissions.clear();
        }
        if (this.fragment.missionAdapter != null) {
            this.fragment.missionAdapter.notifyDataSetChanged();
        }
        this.fragment.showStatusCount(this.fragment.defaultStatusText);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.emptyView.setVisibility(View.GONE);
        // With no units nothing is requested: the empty view stays up, emptyVisible is set and
        // both loading indicators are hidden.
        if (this.fragment.units.size() == 0) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.emptyVisible = true;
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.progressBar.setVisibility(View.GONE);
            return;
        }
        // The unit label is shown only when there are two or more units to choose between; with
        // exactly one it is hidden.
        if (this.fragment.units.size() > 1) {
            this.fragment.showUnitLabel();
            this.fragment.updateLayout();
        } else {
            this.fragment.unitLabel.setVisibility(View.GONE);
        }
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.emptyVisible = false;
        this.fragment.loadMissionCount();
        // A null or empty searchKey restarts the unfiltered list at missionOffset 0; otherwise
        // filteredOffset restarts at 0 and searchKey is sent.
        if (this.fragment.searchKey == null || this.fragment.searchKey.length() <= 0) {
            this.fragment.missionOffset = 0;
            this.fragment.requestMissions("", this.fragment.missionOffset);
            return;
        }
        this.fragment.filteredOffset = 0;
        this.fragment.requestMissions(this.fragment.searchKey, this.fragment.filteredOffset);
    }
}
