/*
 * Shows a list of ConclusionState entries as rows, each drawn by an AddTaskView built over the
 * item_add_mission layout and wired to the given ItemEventListener. Rows are recycled by keeping
 * an AddMissionViewHolder as each view's tag. Every bind writes the row index and the showing
 * holder back into the entry before the AddTaskView displays it.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.core.listener.ItemEventListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.work.AddTaskView;
import com.jalrolix.voffice.work.ConclusionState;

import java.util.List;

public class AddMissionAdapter extends BaseAdapter {
    /**
     * The constructor keeps the caller's list itself, so edits to it show up once the list view
     * redraws.
     */
    private List<ConclusionState> missions;
    private LayoutInflater inflater;
    private Activity activity;
    private ItemEventListener listener;

    public AddMissionAdapter(List<ConclusionState> missions, Activity activity, ItemEventListener listener) {
        this.missions = missions;
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return missions.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // On a first call a new row is inflated and its AddTaskView is built once; recycled rows
        // reuse the AddTaskView kept in the holder.
        AddMissionViewHolder holder = null;
        View viewObj = null;
        if (convertView == null) {
            viewObj = inflater.inflate(R.layout.item_add_mission, parent, false);

            holder = new AddMissionViewHolder(this);
            holder.missionView = new AddTaskView(activity, viewObj, listener);

            viewObj.setTag(holder);
        } else {
            viewObj = convertView;
            holder = (AddMissionViewHolder) convertView.getTag();
        }

        // Each bind overwrites the entry's status with its current position and points the entry
        // at the holder now showing it. A recycled holder can therefore be claimed by a later
        // entry, and the entry it last showed keeps a holder that is now drawing another row.
        missions.get(position).setStatus(position);
        missions.get(position).setSelectedItem(holder);
        holder.missionView.showMission(missions.get(position), position);

        return viewObj;
    }

    @Override
    public Object getItem(int position) {
        return missions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }
}
