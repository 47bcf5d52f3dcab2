/*
 * Applies a status picked in the filter dialog. It marks the row as selected, uses its position as
 * the page, empties both request lists, resets the count to "0", and calls refresh with the
 * progress bar showing.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AdapterView;

// Filter request status
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final RequestListFragment owner;

    FilterItemClickListener(RequestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.statusAdapter.setSelectedPosition(position);
        owner.statusAdapter.notifyDataSetChanged();
        // The list position itself becomes page, so the order of rows in statusAdapter decides
        // which page value each status sends.
        owner.page = position;
        owner.statusDialog.dismiss();

        // localRequests, searchRequests and requestAdapter may each be null, so each is touched
        // only when present.
        if (owner.localRequests != null) {
            owner.localRequests.clear();
        }

        if (owner.searchRequests != null) {
            owner.searchRequests.clear();
        }

        if (owner.requestAdapter != null) {
            owner.requestAdapter.notifyDataSetChanged();
        }

        // The shown count is reset to "0" before refresh is called.
        owner.lastCountLocal = "0";
        owner.setStatusText(owner.lastCountLocal);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.emptyView.setVisibility(View.GONE);
        owner.refresh();
    }
}
