/*
 * Item listener for WorkPersonalFragment's status dialog: it stores the chosen position, empties
 * both task lists, resets the status text and the load indicators, then calls reloadSearch.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies the status picked in the status dialog and reloads the list from page one.
 */
class CardAssignPickClickListener implements AdapterView.OnItemClickListener {
    final WorkPersonalFragment owner;

    CardAssignPickClickListener(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter marks the picked row, and statusIndex keeps the same position on the
        // fragment.
        owner.statusAdapter.setSelectedIndex(position);
        owner.statusAdapter.notifyDataSetChanged();
        owner.statusIndex = position;
        owner.statusDialog.dismiss();
        // Each list is null-checked before clearing, and taskAdapter is notified so the old rows
        // disappear before the reload.
        if (owner.tasks != null) {
            owner.tasks.clear();
        }
        if (owner.searchTasks != null) {
            owner.searchTasks.clear();
        }
        owner.taskAdapter.notifyDataSetChanged();
        owner.updateStatusText("");
        // loadingLayout and noDataText are hidden and progressBar is shown while reloadSearch
        // runs.
        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.noDataText.setVisibility(View.GONE);
        owner.reloadSearch();
    }
}
