/*
 * Runs a search when Enter is pressed in the search field. It stores the trimmed text in the
 * static DocumentTabsFragment.searchText, reloads the current tab with it, applies searchAllKey
 * and hides the soft keyboard.
 */
package com.prilaria.list;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {
    private final DocumentTabsFragment owner;

    SearchKeyListener(final DocumentTabsFragment owner) {
        this.owner = owner;
    }


    @Override
    public boolean onKey(final View view, int keyCode, final KeyEvent keyEvent) {
        // The key action is not checked, so both the down event and the up event of one Enter
        // press run this block.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            final String searchText = DocumentTabsFragment.searchText = owner.searchEdit.getText().toString().trim();
            owner.pagerAdapter.reloadTab(searchText, owner.viewPager.getCurrentItem());
            owner.applySearchKey(DocumentParams.searchAllKey);
            InputMethodManager imm = (InputMethodManager) view
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Returns false for every key, so other handling of the event still happens.
        return false;
    }
}
