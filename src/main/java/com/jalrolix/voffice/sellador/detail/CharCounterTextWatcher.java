/*
 * Shows a running character count for the edited text: on each text change it writes the current
 * length over a fixed 2000 into the activity's editNumOfDoc view, leaving the before and after
 * callbacks empty.
 */
package com.jalrolix.voffice.sellador.detail;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

class CharCounterTextWatcher implements TextWatcher {
    final EnactActivity activity;

    CharCounterTextWatcher(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length comes from the whole new text s, not from count, so after pasting or deleting
        // the label reads the full total, e.g. 15 characters gives "15/2000".
        activity.editNumOfDoc.setText(s.length() + "/2000");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
