/*
 * On an Enter key press, reapplies the trimmed search text as the groupMemberAdapter filter,
 * redraws the list and hides the soft keyboard.
 */
package com.jalrolix.voffice.document.detail;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SubmitOnEnterListener implements View.OnKeyListener {
    final DocumentSendActivity activity;

    SubmitOnEnterListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events act, so Enter runs the filter once per press.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            this.activity.groupMemberAdapter.filter(this.activity.groupUserSearch.getText().toString().trim());
            this.activity.groupUserListView.invalidateViews();
            ((InputMethodManager) v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
            this.activity.groupUserListView.invalidateViews();
        }
        // Always returns false, so the key event is never consumed and keeps its default handling.
        return false;
    }
}
