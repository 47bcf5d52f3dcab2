/*
 * TextWatcher that rebuilds a TaskUpdateDialog label on every text change. It formats a string
 * resource id supplied at construction through the owner's activity and renders the result as
 * HTML; the before and after callbacks do nothing.
 */
package com.cydanix.picker;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

/**
 * Shows in a label how many characters remain out of 2000 as a text of the task update changes.
 */
class CharCountWatcher implements TextWatcher {
    final TaskUpdateDialog owner;
    final TextView label;
    final int format;

    CharCountWatcher(TaskUpdateDialog taskUpdateDialog, TextView label, int format) {
        this.owner = taskUpdateDialog;
        this.label = label;
        this.format = format;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is 2000 minus the current length, so 150 typed characters give 1850; past 2000
        // it goes negative, for example -10 for 2010 characters.
        this.label.setText(Html.fromHtml(this.owner.activity.getString(format, new Object[]{Integer.valueOf(2000 - s.length())})));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
