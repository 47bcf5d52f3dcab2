/*
 * Item click handler for CardAssignFragment's list: it packs the tapped entry and the fragment's
 * current filters into flat extras and starts CardAssignActivity from the fragment.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the card assign screen of the tapped employee for the chosen unit and period. Position 0
 * is the pull-to-refresh header.
 */
class TaskItemClickListener4 implements AdapterView.OnItemClickListener {
    final CardAssignFragment owner;

    TaskItemClickListener4(CardAssignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, which has no entry behind it.
        if (position < 1) {
            return;
        }
        Bundle bundle = new Bundle();
        // filteredItems is read with the header offset, so position 1 is filteredItems[0]; the
        // entry goes in as a Serializable.
        bundle.putSerializable("BUNDLE_DATA_ITEM_TASK", owner.filteredItems.get(position - 1));
        // The values are taken at tap time, so the screen sees the unit and period currently
        // chosen.
        bundle.putString("arrayListRatioConfig", owner.statusMessage);
        bundle.putInt("indexUnit", owner.unitIndex);
        bundle.putString("period", owner.rawPeriod);
        Intent intent = new Intent(owner.activity, CardAssignActivity.class);
        intent.putExtras(bundle);
        owner.startActivity(intent);
    }
}
