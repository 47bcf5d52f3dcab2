/*
 * Item handler for the rating fragment's status list, keeping the adapter highlight, the stored
 * index and the label in step.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies the picked status to the rating list.
 */
class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final RatingFragment owner;

    OptionItemClickListener(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.statusAdapter.setSelectedPosition(position);
        owner.statusAdapter.notifyDataSetChanged();
        owner.statusIndex = position;
        owner.statusDialog.dismiss();
        owner.updateStatusText();
        // Filters with the static WorkSearchFragment.searchText, so the current search text and
        // the new status apply together.
        owner.filterEmployees(WorkSearchFragment.searchText, owner.statusIndex);
    }
}
