/*
 * Opens ConclusionDetailActivity for a tapped row of the conclusion list, passing the adapter's
 * item as a serializable extra under "ITEM_CLICK".
 */
package com.jalrolix.voffice.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ConclusionItemClickListener implements AdapterView.OnItemClickListener {

    final ConclusionListFragment fragment;

    ConclusionItemClickListener(ConclusionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.activity, ConclusionDetailActivity.class);
        Bundle bundle = new Bundle();
        // The list position is one ahead of the adapter index, so tapping position 3 sends adapter
        // item 2.
        bundle.putSerializable("ITEM_CLICK", (WorkItem) fragment.adapter.getItem(position - 1));
        intent.putExtras(bundle);
        fragment.activity.startActivity(intent);
    }
}
