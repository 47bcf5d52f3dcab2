/*
 * Holds the views of one coordinating-unit row. The adapter stores it on each TaskItem, so
 * AddTaskView can read statusInput when the task is added.
 */
package com.jalrolix.voffice.work;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class UnitItemHolder {

    public EditText statusInput;
    public ImageView deleteIcon;
    public TextView commentText;
    final UnitListAdapter adapter;

    public UnitItemHolder(UnitListAdapter adapter) {
        this.adapter = adapter;
    }
}
