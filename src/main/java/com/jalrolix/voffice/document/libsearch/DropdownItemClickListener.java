/*
 * Applies a filter row chosen in the search fragment's filter dialog. Tapping the filter already
 * selected only closes the dialog. Tapping another row clears the keyword, marks the row in the
 * adapter and records its index. It then clears shown results, refreshes the filter label and
 * reloads.
 */
package com.jalrolix.voffice.document.libsearch;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    DropdownItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        if (fragment.filterIndex == position) {
            fragment.filterDialog.dismiss();
        } else {
            fragment.keyword = "";
            fragment.filterAdapter.setSelectedPosition(position);
            fragment.filterAdapter.notifyDataSetChanged();
            fragment.filterIndex = position;

            fragment.filterDialog.dismiss();


            // The null checks let this run before the result list or its adapter has been created.
            if (fragment.documents != null)
                fragment.documents.clear();
            if (fragment.listAdapter != null)
                fragment.listAdapter.notifyDataSetChanged();

            fragment.updateFilterLabel();

            fragment.reload();

        }
    }
}
