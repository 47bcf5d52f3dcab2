/*
 * Applies a unit picked in UnitsAssignedFragment's filter dialog: it records the selection, closes
 * the dialog, empties the mission lists and reloads from the first page.
 */
package com.jalrolix.voffice.work;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final UnitsAssignedFragment fragment;

    FilterItemClickListener(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.fragment.unitAdapter.setSelectedIndex(position);
        this.fragment.unitAdapter.notifyDataSetChanged();
        this.fragment.selectedUnitIndex = position;
        this.fragment.setUnitText();
        this.fragment.unitDialog.dismiss();
        // Both lists and the adapter are null-checked, so the reset also runs before any of them
        // exist.
        if (this.fragment.allMissions != null) {
            this.fragment.allMissions.clear();
        }
        if (this.fragment.searchMissions != null) {
            this.fragment.searchMissions.clear();
        }
        if (this.fragment.missionAdapter != null) {
            this.fragment.missionAdapter.notifyDataSetChanged();
        }
        // Only the progress spinner stays visible while the reload runs.
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loadingProgress.setVisibility(View.VISIBLE);
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.emptyShown = false;
        this.fragment.loadingState = Boolean.valueOf(false);
        // The offset is reset before the calls below, so the page request gets offset 0 and
        // fetches the new unit's first page with the current searchKeyword.
        this.fragment.allPageOffset = 0;
        this.fragment.requestMissionCount();
        this.fragment.requestMissionsPage(this.fragment.searchKeyword, this.fragment.allPageOffset);
    }
}
