/*
 * On each change of the search field, shows the clear icon only while groupUserSearch has text,
 * then filters groupMemberAdapter by that field's trimmed content.
 */
package com.jalrolix.voffice.document.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final DocumentSendActivity activity;

    SearchTextWatcher(DocumentSendActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.groupUserSearch.getText().length() == 0) {
            this.activity.searchClearIcon.setVisibility(View.GONE);
        } else {
            this.activity.searchClearIcon.setVisibility(View.VISIBLE);
        }
        // Reads groupUserSearch rather than s; invalidateViews then redraws the visible rows with
        // the filtered data.
        this.activity.groupMemberAdapter.filter(this.activity.groupUserSearch.getText().toString().trim());
        this.activity.groupUserListView.invalidateViews();
    }

    public void afterTextChanged(Editable s) {
    }
}
