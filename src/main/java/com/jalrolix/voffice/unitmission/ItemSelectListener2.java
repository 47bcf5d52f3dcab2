/*
 * Handles a tap in the unit list of UnitsAssignedFragment: it records the chosen unit, closes the
 * unit dialog, drops the loaded missions and starts a fresh count and first-page request.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener2 implements AdapterView.OnItemClickListener {
    final UnitsAssignedFragment fragment;

    ItemSelectListener2(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks unless the unit list is visible.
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
        this.fragment.loadingBar.setVisibility(View.VISIBLE);
        this.fragment.emptyView.setVisibility(View.GONE);
        // Clears emptyShown and loadingFlag and restarts missionOffset so the list is rebuilt from
        // its first page; an empty key is sent and no search key is consulted.
        this.fragment.emptyShown = false;
        this.fragment.loadingFlag = false;
        this.fragment.missionOffset = 0;
        this.fragment.requestMissionCount();
        this.fragment.requestMissions("", this.fragment.missionOffset);
    }
}
