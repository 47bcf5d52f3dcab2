/*
 * Rebuilds one label from a string resource on every text change. Only onTextChanged does any
 * work; the before and after hooks are left empty.
 */
package com.jalrolix.voffice.work;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Writes into a field's label how many characters are left of its limit (500 typed of 2000 shows
 * 1500); with limit 0 the label shows how many are typed.
 */
public class CharLimitWatcher implements TextWatcher {
    final TextView label;
    final int format;
    final int limit;

    public CharLimitWatcher(TextView label, int format, int limit) {
        this.label = label;
        this.format = format;
        this.limit = limit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With a limit, the remaining count can go negative: 2100 typed of 2000 gives -100. In
        // that case the resource gets a String, and without a limit it gets an Integer, so its
        // placeholder must accept both.
        Object value = limit > 0 ? Integer.toString(limit - s.length()) : s.length();
        // The resource text is filled with the count and then read as HTML, so markup in the
        // resource styles the label.
        label.setText(Html.fromHtml(label.getResources().getString(format, value)));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
