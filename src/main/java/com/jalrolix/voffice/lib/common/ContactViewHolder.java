/*
 * Caches the child views of one inflated contact row so ContactAdapter.getView can rebind a
 * recycled row through its tag without repeating the lookups.
 */
package com.jalrolix.voffice.lib.common;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactViewHolder {
    final ContactAdapter adapter;

    public TextView nameView;
    public TextView statusView;
    public TextView countView;
    public CheckBox toBox;
    public CheckBox ccBox;
    public LinearLayout layout;

    public ContactViewHolder(ContactAdapter adapter) {
        this.adapter = adapter;
    }
}
