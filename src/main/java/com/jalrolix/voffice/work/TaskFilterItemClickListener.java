/*
 * Handles a pick in the status filter list of UnitsAssignedFragment. It records the chosen index,
 * closes statusDialog, empties the loaded mission lists and restarts loading from the first page.
 * All state lives on the fragment; the listener only orders its calls.
 */
package com.jalrolix.voffice.work;

import android.view.View;
import android.widget.AdapterView;

class TaskFilterItemClickListener implements AdapterView.OnItemClickListener {
    final UnitsAssignedFragment owner;

    TaskFilterItemClickListener(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored both in statusAdapter and in selectedStatusIndex before the dialog
        // closes.
        this.owner.statusAdapter.setSelectedIndex(position);
        this.owner.statusAdapter.notifyDataSetChanged();
        this.owner.selectedStatusIndex = position;
        this.owner.statusDialog.dismiss();
        // Each list and the adapter are null-checked separately, since any of them may be unset at
        // this point.
        if (this.owner.allMissions != null) {
            this.owner.allMissions.clear();
        }
        if (this.owner.searchMissions != null) {
            this.owner.searchMissions.clear();
        }
        if (this.owner.missionAdapter != null) {
            this.owner.missionAdapter.notifyDataSetChanged();
        }
        // The label is set from defaultStatusCode, not from the picked position.
        this.owner.setStatusText(this.owner.defaultStatusCode);
        this.owner.loadingLayout.setVisibility(View.GONE);
        this.owner.loadingProgress.setVisibility(View.VISIBLE);
        this.owner.emptyView.setVisibility(View.GONE);
        // With no units, nothing is requested: the empty view is shown and both loading views are
        // hidden. With exactly one unit, the unit label is hidden. With more, the label is filled
        // and the top bar is laid out again.
        if (this.owner.units.size() != 0) {
            if (this.owner.units.size() > 1) {
                this.owner.setUnitText();
                this.owner.updateTopBarLayout();
            } else {
                this.owner.tvUnit.setVisibility(View.GONE);
            }
            this.owner.emptyView.setVisibility(View.GONE);
            this.owner.emptyShown = false;
            // The count request goes out first on both paths.
            this.owner.requestMissionCount();
            // A non-empty searchKeyword restarts the keyword search at offset 0; otherwise the
            // unfiltered list restarts at offset 0 with an empty keyword.
            if ((this.owner.searchKeyword != null) && (this.owner.searchKeyword.length() > 0)) {
                this.owner.searchOffset = 0;
                this.owner.requestMissionsPage(this.owner.searchKeyword, this.owner.searchOffset);
            } else {
                this.owner.allPageOffset = 0;
                this.owner.requestMissionsPage("", this.owner.allPageOffset);
            }
            return;
        }
        this.owner.emptyView.setVisibility(View.VISIBLE);
        this.owner.emptyShown = true;
        this.owner.loadingLayout.setVisibility(View.GONE);
        this.owner.loadingProgress.setVisibility(View.GONE);
    }
}
