/*
 * Watches the progress field of a TaskUpdateDialog and keeps the dialog's status label and
 * currentStatus in step with the typed value on every change.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A progress of "100" marks the task complete (status 3); any other value in progress (2).
 */
class NumberInputWatcher implements TextWatcher {
    final TaskUpdateDialog owner;

    NumberInputWatcher(TaskUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The match is exact, so " 100", "0100" or "100.0" count as in progress, as does an
        // emptied field.
        if (s.toString().equals("100")) {
            // statusWords index 5 is the label shown with status 3, and index 2 the label shown
            // with status 2; the array must hold at least six entries.
            owner.statusText.setText(owner.statusWords[5]);
            owner.currentStatus = 3;
        } else {
            owner.statusText.setText(owner.statusWords[2]);
            owner.currentStatus = 2;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
