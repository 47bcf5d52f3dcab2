/*
 * Keeps the fragment's rootView image and its result area in step with the search field's text.
 * While the field has text, the image is the cancel drawable with 10 dp padding. Emptying the
 * field resets the keyword, results, count, no-data text, loading indicators, pending and
 * visibility flags and result count, and shows the info drawable with 8 dp padding.
 */
package com.jalrolix.voffice.document.libsearch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int padding;
        if (fragment.searchEdit.getText().toString().length() > 0) {
            fragment.rootView.setVisibility(View.VISIBLE);
            fragment.rootView.setImageResource(R.drawable.ic_cancel_03);
            padding = VofficeUtils.dpToPx(10, fragment.activity);
        } else {

            // Clearing the keyword also stops LoadMoreScrollListener, which loads further pages
            // only while the keyword is non-empty.
            fragment.keyword = "";

            if (fragment.documents != null)
                fragment.documents.clear();
            if (fragment.listAdapter != null)
                fragment.listAdapter.notifyDataSetChanged();

            fragment.noDataText.setVisibility(View.GONE);
            fragment.countText.setVisibility(View.GONE);

            fragment.loadingLayout.setVisibility(View.GONE);

            fragment.progressBar.setVisibility(View.GONE);

            fragment.loadPending = false;
            fragment.visibleToUser = false;
            fragment.resultCount = "";


            fragment.rootView.setVisibility(View.VISIBLE);
            fragment.rootView.setImageResource(R.drawable.icon_info);
            padding = VofficeUtils.dpToPx(8, fragment.activity);

        }
        // One padding value goes on all four sides, converted from dp so the inset is the same at
        // every screen density.
        fragment.rootView.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
