/*
 * Copies the row's text into the item at a fixed position in the adapter's items list on every
 * change, not only once editing ends.
 */
package com.jalrolix.voffice.work;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the text typed in a coordination row as that row's item label.
 */
class TitleTextWatcher implements TextWatcher {
    final UnitListAdapter adapter;
    final int position;

    TitleTextWatcher(UnitListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each keystroke and always passes the field's whole current text, so the label
        // tracks the field exactly and not just the changed span.
        adapter.items.get(position).setStatusLabel(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
