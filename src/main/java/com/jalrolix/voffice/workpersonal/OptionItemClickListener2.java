/*
 * Handles a pick in WorkPersonalFragment's type dialog. It stores the type index, resets
 * statusIndex to 1, empties both task lists and sets whether row checks are hidden. It then picks
 * a status filter from the position and hasCustomTypes, and restarts the search.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener2 implements AdapterView.OnItemClickListener {
    final WorkPersonalFragment owner;

    OptionItemClickListener2(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.typeAdapter.setSelectedIndex(position);
        owner.typeAdapter.notifyDataSetChanged();
        owner.typeIndex = position;
        owner.statusIndex = 1;
        owner.typeDialog.dismiss();
        if (owner.tasks != null) {
            owner.tasks.clear();
        }

        if (owner.searchTasks != null) {
            owner.searchTasks.clear();
        }

        // Positions 0, 3 and 4 hide row checkboxes, while 1 and 2 show them; the adapter is told
        // before it redraws.
        if (position == 0 || position == 3 || position == 4) {
            owner.hideChecks = true;
        } else {
            owner.hideChecks = false;
        }

        owner.taskAdapter.setHideChecks(owner.hideChecks);
        owner.taskAdapter.notifyDataSetChanged();
        owner.updateTypeText();
        // With custom types, 0, 1 and 4 use filter 1, 3 uses 2 and the rest use 4. Without them, 0
        // uses 1, 2 uses 2 and the rest use 4. For example, position 3 gets filter 2 with custom
        // types but 4 without.
        if (owner.hasCustomTypes) {
            if (position == 0 || position == 1 || position == 4) {
                owner.setStatusFilter(1);
            } else if (position == 3) {
                owner.setStatusFilter(2);
            } else {
                owner.setStatusFilter(4);
            }
        } else if (position == 0) {
            owner.setStatusFilter(1);
        } else if (position == 2) {
            owner.setStatusFilter(2);
        } else {
            owner.setStatusFilter(4);
        }

        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.noDataText.setVisibility(View.GONE);
        owner.reloadSearch();
        // The assignee label shows only for position 0 with custom types. updateLayoutParams runs
        // after the visibility change so the layout reflects it.
        if (position == 0 && owner.hasCustomTypes) {
            owner.assigneeText.setVisibility(View.VISIBLE);
        } else {
            owner.assigneeText.setVisibility(View.GONE);
        }

        owner.updateLayoutParams();
    }
}
