/*
 * Keeps the select-all image and the isLoaded flag in step with the selection count. Both show
 * checked only when count equals the recipients size, so 5 of 5 is checked and 4 of 5 is
 * unchecked; an empty list with count 0 counts as checked.
 */
package com.jalrolix.voffice.document.detail;

import com.artifex.mupdfdemo.R;

import java.util.List;

class SelectAllStateListener implements OnSelectionChangedListener {
    final DocumentDetailDialogs dialog;
    final List recipients;

    SelectAllStateListener(DocumentDetailDialogs dialog, List recipients) {
        this.dialog = dialog;
        this.recipients = recipients;
    }

    public void onCountChanged(int count) {
        if (this.recipients.size() == count) {
            this.dialog.isLoaded = true;
            this.dialog.selectAllImage.setImageResource(R.drawable.ic_check);
            return;
        }
        this.dialog.isLoaded = false;
        this.dialog.selectAllImage.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
    }
}
