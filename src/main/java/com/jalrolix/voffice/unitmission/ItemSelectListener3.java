/*
 * Handles a tap in the unit list of UnitMissionFragment: it records the chosen unit, closes the
 * unit dialog, empties the loaded missions and starts a fresh count and first-page request.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener3 implements AdapterView.OnItemClickListener {
    final UnitMissionFragment fragment;

    ItemSelectListener3(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks unless unitListView is visible.
        if (this.fragment.unitListView.getVisibility() != View.VISIBLE) {
            return;
        }
        // The adapter highlight and selectedUnitIndex both take the raw position, and
        // showUnitLabel runs only after the index has changed.
        this.fragment.unitAdapter.setSelectedIndex(position);
        this.fragment.unitAdapter.notifyDataSetChanged();
        this.fragment.selectedUnitIndex = position;
        this.fragment.showUnitLabel();
        this.fragment.unitDialog.dismiss();
        if (this.fragment.missions != null) {
            this.fragment.missions.clear();
        }
        if (this.fragment.filteredMissions != null) {
            this.fragment.filteredMissions.clear();
        }
        if (this.fragment.missionAdapter != null) {
            this.fragment.missionAdapter.notifyDataSetChanged();
        }
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.emptyView.setVisibility(View.GONE);
        // Clears emptyVisible and pendingLoad and restarts missionOffset so the list is rebuilt
        // from its first page; unlike the status listener, searchKey is ignored and an empty key
        // is sent.
        this.fragment.emptyVisible = false;
        this.fragment.pendingLoad = false;
        this.fragment.missionOffset = 0;
        this.fragment.loadMissionCount();
        this.fragment.requestMissions("", this.fragment.missionOffset);
    }
}
