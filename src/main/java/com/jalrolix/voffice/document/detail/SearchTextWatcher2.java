/*
 * Text watcher for the staff search field of DocumentSendActivity; only onTextChanged does work.
 */
package com.jalrolix.voffice.document.detail;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher2 implements TextWatcher {

    final DocumentSendActivity activity;

    SearchTextWatcher2(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While a search is pending, the no-result text is hidden and either a fresh employee
        // search runs on a cleared list, when the drop-down is shown, or the adapter filters on
        // the typed text.
        if (activity.searchPending) {
            activity.noResultText.setVisibility(View.GONE);
            if (activity.dropDownShown) {
                activity.staffList.clear();
                activity.staffAdapter.notifyDataSetChanged();
                activity.searchEmployees();
            } else {
                activity.staffAdapter.getFilter().filter(s.toString());
            }

            // Each change posts one more SendEmptyViewUpdater, run 300 ms later on this thread's
            // looper.
            new Handler().postDelayed(new SendEmptyViewUpdater(this), 300);
        } else {
            activity.onStaffListLoaded();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
