/*
 * Click listener that empties the owning ElectronicSignFragment's searchEditText by setting its
 * text to an empty string.
 */
package com.pelrito.list;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final ElectronicSignFragment header;

    ClearTextListener(ElectronicSignFragment fragment) {
        this.header = fragment;
    }

    @Override
    public void onClick(View view) {
        header.searchEditText.setText("");
    }
}
