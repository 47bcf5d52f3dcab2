/*
 * Runs a search when Enter reaches the search field. It hides the keyboard and shows an error
 * dialog if offline. Otherwise it reloads only when the trimmed text differs from the current
 * keyword.
 */
package com.jalrolix.voffice.document.libsearch;

import android.view.KeyEvent;
import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

class SearchKeyListener implements View.OnKeyListener {
    final SearchFragment fragment;

    SearchKeyListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            fragment.hideKeyboard();

            if (!VofficeUtils.isNetworkConnected(fragment.activity)) {
                DialogUtils.showError(-1, "", fragment.activity);
            } else {

                if (!fragment.keyword.equals(fragment.searchEdit.getText().toString().trim())) {
                    fragment.reload();

                }

                fragment.searchEdit.setFocusableInTouchMode(true);
            }
        }
        // Returning false lets the field still handle the key itself.
        return false;
    }
}
