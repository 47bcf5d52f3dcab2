/*
 * Runs a search from the owning fragment's search field when Enter is pressed. The keyboard is
 * hidden and the network checked. If the trimmed text differs from the static searchText, the new
 * text is stored, the current pager page is refreshed, and the text is copied into fromDate or
 * toDate according to pageIndex.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.KeyEvent;
import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

class SearchEnterKeyListener
        implements android.view.View.OnKeyListener {

    final WorkSearchFragment owner;

    SearchEnterKeyListener(WorkSearchFragment owner) {
        this.owner = owner;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The key action is not checked, so both the down and the up event of one Enter press run
        // this block. The second pass finds searchText already equal and skips the refresh.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            owner.hideKeyboard();
            if (!VofficeUtils.isNetworkConnected(owner.activity)) {
                DialogUtils.showError(-1, "", owner.activity);
                return false;
            }
            if (!WorkSearchFragment.searchText.equals(owner.searchEdit.getText().toString().trim())) {
                WorkSearchFragment.searchText = owner.searchEdit.getText().toString().trim();
                owner.pagerAdapter.refreshFragment(owner.viewPager.getCurrentItem());
                // pageIndex 0 writes fromDate, 1 writes toDate, and any other value writes
                // neither.
                switch (owner.pageIndex) {
                    case 0:
                        owner.fromDate = WorkSearchFragment.searchText;
                        break;
                    case 1:
                        owner.toDate = WorkSearchFragment.searchText;
                        break;
                }
            }
            owner.searchEdit.setFocusableInTouchMode(true);
        }
        // Returning false lets every key, Enter included, keep its default handling.
        return false;
    }
}
