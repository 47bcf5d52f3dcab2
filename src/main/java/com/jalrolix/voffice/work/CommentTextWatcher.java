/*
 * Keeps the comment dialog's character counter and its blank-text hint in step with the content
 * field on every text change.
 */
package com.jalrolix.voffice.work;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class CommentTextWatcher implements TextWatcher {
    final CoordinationUpdateDialog dialog;

    CommentTextWatcher(CoordinationUpdateDialog coordinationUpdateDialog) {
        this.dialog = coordinationUpdateDialog;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The counter uses the raw length, spaces included, so 15 typed characters show
        // "(15/2000)".
        this.dialog.markContentView.setText("(" + charSequence.length() + "/2000)");
        // Blankness uses trimmed text, so spaces alone still count as empty.
        if (this.dialog.contentEdit.getText().toString().trim().length() > 0) {
            this.dialog.resultView.setVisibility(View.GONE);
        } else {
            // An emptied field brings resultView back.
            this.dialog.resultView.setVisibility(View.VISIBLE);
        }
    }
}
