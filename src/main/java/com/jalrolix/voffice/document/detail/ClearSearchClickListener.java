/*
 * Holds the DocumentSendActivity and, on a click, writes an empty string into its groupUserSearch
 * field, so that field must be bound before any click.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

/**
 * Empties the group user dialog's search box; its text watcher then shows every group again.
 */
class ClearSearchClickListener implements View.OnClickListener {
    final DocumentSendActivity activity;

    ClearSearchClickListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.groupUserSearch.setText("");
    }
}
