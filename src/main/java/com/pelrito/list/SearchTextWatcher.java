/*
 * Watches the search box of an ElectronicSignFragment. It shows the clear button while the box has
 * text, and when the box is emptied it drops any active search, reloads the current tab and
 * refreshes the sign counts.
 */
package com.pelrito.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the search box has text; once it is emptied, drops the search and
 * reloads the current tab and the counts.
 */
class SearchTextWatcher implements TextWatcher {
    final ElectronicSignFragment owner;

    SearchTextWatcher(ElectronicSignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text counts as empty, because it is trimmed before the length check.
        if (s.toString().trim().length() > 0) {
            owner.clearSearchButton.setVisibility(View.VISIBLE);
            return;
        }
        owner.clearSearchButton.setVisibility(View.GONE);
        // searchText is static, so every fragment shares it. The reload runs only when a search
        // was active, so repeated empty edits cost nothing.
        if (ElectronicSignFragment.searchText.length() > 0) {
            // Cleared before refreshTabs so the reload and the counts run without the old search.
            ElectronicSignFragment.searchText = "";
            owner.adapter.refreshTabs(owner.mViewPager.getCurrentItem());
            owner.loadSignCount();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
