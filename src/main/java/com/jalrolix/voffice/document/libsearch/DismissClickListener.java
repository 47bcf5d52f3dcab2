/*
 * Closes the search fragment's filter dialog when tapped, leaving the selected filter, keyword and
 * results as they were.
 */
package com.jalrolix.voffice.document.libsearch;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    DismissClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filterDialog.dismiss();
    }
}
