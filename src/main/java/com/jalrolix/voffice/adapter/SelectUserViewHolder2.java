/*
 * Holds the views of one SelectUserAdapter2 row: name, department, position and phone texts, the
 * contact area, and the To and Cc checkboxes with their layouts.
 */
package com.jalrolix.voffice.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelectUserViewHolder2 {
    final SelectUserAdapter2 owner;
    TextView tvFullName;
    TextView tvDepartment;
    TextView tvEmail;
    TextView tvPhone;
    LinearLayout contactLayout;
    LinearLayout llSelectTo;
    LinearLayout llSelectCc;
    CheckBox ckSelectTo;
    CheckBox ckSelectCc;

    public SelectUserViewHolder2(SelectUserAdapter2 owner) {
        this.owner = owner;
    }
}
