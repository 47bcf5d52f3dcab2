/*
 * Text watcher on the search field; only onTextChanged does work, toggling the clear button and
 * resetting the shared keyword.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while there is text; emptying the field drops the keyword and reloads
 * the page on screen.
 */
class SearchTextWatcher implements TextWatcher {
    final WorkSearchFragment owner;

    SearchTextWatcher(WorkSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s; by onTextChanged both already hold the new text.
        if (owner.searchEdit.getText().toString().length() > 0) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
            // searchText is static, so it is shared by every WorkSearchFragment. The reload runs
            // only when a keyword was set, so emptying an already empty field does nothing more.
            if (WorkSearchFragment.searchText.length() > 0) {
                WorkSearchFragment.searchText = "";
                // The pager's current item, not pageIndex, picks the page to reload.
                owner.pagerAdapter.refreshFragment(owner.viewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
