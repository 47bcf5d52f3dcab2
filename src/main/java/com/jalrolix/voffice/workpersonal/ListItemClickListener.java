/*
 * Applies a choice from WorkPersonalFragment2's status dialog. It records the position, closes the
 * dialog, empties the current and search lists, resets the shown count to "0" and calls
 * refreshData with the spinner showing.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final WorkPersonalFragment2 owner;

    ListItemClickListener(WorkPersonalFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.statusAdapter.setSelectedPosition(position);
        owner.statusAdapter.notifyDataSetChanged();
        owner.selectedStatus = position;
        owner.statusDialog.dismiss();
        // The null checks let this run before the lists or the adapter have been created.
        if (owner.requests != null) {
            owner.requests.clear();
        }

        if (owner.searchResults != null) {
            owner.searchResults.clear();
        }

        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }

        // personalCount is reset before setStatusText, so the label reads 0 until refreshData
        // brings new counts.
        owner.personalCount = "0";
        owner.setStatusText(owner.personalCount);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.loadingProgress.setVisibility(View.VISIBLE);
        owner.emptyView.setVisibility(View.GONE);
        owner.refreshData();
    }
}
