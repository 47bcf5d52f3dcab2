/*
 * Updates DocumentSendActivity's remaining-character counter and its save-template link each time
 * the comment text changes.
 */
package com.jalrolix.voffice.document.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CommentTextWatcher implements TextWatcher {
    final DocumentSendActivity activity;

    CommentTextWatcher(DocumentSendActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts down from 2000 using the untrimmed length, so 15 typed characters show " (1985)".
        int currentLength = 2000 - s.length();
        this.activity.contentCountText.setText(" (" + currentLength + ")");
        // The link is shown only when the trimmed text differs from sentSnapshot and the raw text
        // is not empty; otherwise it is removed from layout.
        if (!this.activity.sentSnapshot.equals(s.toString().trim()) && s.toString().length() > 0) {
            this.activity.saveTemplateText.setVisibility(View.VISIBLE);
        } else {
            this.activity.saveTemplateText.setVisibility(View.GONE);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
