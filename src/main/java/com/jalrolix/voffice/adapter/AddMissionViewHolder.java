/*
 * Holds the AddTaskView of one recycled mission row, plus the adapter that created it.
 */
package com.jalrolix.voffice.adapter;

import com.jalrolix.voffice.work.AddTaskView;

public class AddMissionViewHolder {
    final AddMissionAdapter adapter;
    public AddTaskView missionView;

    public AddMissionViewHolder(AddMissionAdapter adapter) {
        this.adapter = adapter;
    }
}
