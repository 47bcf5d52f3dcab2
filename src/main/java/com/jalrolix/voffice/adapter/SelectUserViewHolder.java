/*
 * Caches the views of one staff picker row, so a recycled row skips the findViewById lookups.
 */
package com.jalrolix.voffice.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelectUserViewHolder {
    final SelectUserAdapter adapter;
    TextView fullNameView, departmentView, emailView, phoneView;
    /**
     * toLayout and ccLayout are found at inflation, while only contactLayout gets a click listener
     * in SelectUserAdapter.
     */
    LinearLayout toLayout, ccLayout, contactLayout;
    CheckBox toCheckBox, ccCheckBox;

    public SelectUserViewHolder(SelectUserAdapter adapter) {
        this.adapter = adapter;
    }

}
