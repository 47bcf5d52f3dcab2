/*
 * Item handler for the card assign fragment's status list: selection, stored index, dialog and
 * label are all updated before the filter runs.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies the picked status to the card assign list.
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final CardAssignFragment owner;

    PopupItemClickListener(CardAssignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.statusAdapter.setSelectedPosition(position);
        owner.statusAdapter.notifyDataSetChanged();
        // statusIndex equals the tapped position, so the order of statuses in the list defines the
        // filter's index.
        owner.statusIndex = position;
        owner.statusDialog.dismiss();
        owner.updateStatusLabel();
        owner.applyFilter(WorkSearchFragment.searchText, owner.statusIndex);
    }
}
