/*
 * Caches the views of one GroupUserAdapter row so getView can rebind a recycled row without
 * looking its views up again.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupViewHolder {

    final GroupUserAdapter adapter;

    public LinearLayout groupLayout;

    public TextView nameText, statusText, numberText, sentText;

    public CheckBox toCheckBox, ccCheckBox;

    public GroupViewHolder(GroupUserAdapter adapter) {
        this.adapter = adapter;
    }
}
