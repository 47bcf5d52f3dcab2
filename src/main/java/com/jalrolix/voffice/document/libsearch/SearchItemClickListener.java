/*
 * Opens SearchDetailActivity for a tapped search result, passing the SearchResult under the
 * "BUNDLE_DATA_ITEM_TASK" key the detail screen reads.
 */
package com.jalrolix.voffice.document.libsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SearchItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        Intent detail = new Intent(fragment.activity, SearchDetailActivity.class);
        // The tapped position is shifted down by one to index the adapter, e.g. position 1 opens
        // item 0.
        SearchResult item = (SearchResult) fragment.listAdapter.getItem(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_DATA_ITEM_TASK", item);
        detail.putExtras(bundle);
        fragment.activity.startActivity(detail);
    }
}
