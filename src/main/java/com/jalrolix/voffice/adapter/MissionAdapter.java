/*
 * Shows a list of ConclusionState missions, each drawn by a MissionItemView kept in a
 * MissionViewHolder on the row. Tapping a row's delete icon reports its position to the supplied
 * listener. Tapping the row opens an edit dialog, and the dialog's result is written back into the
 * same list.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.core.listener.ItemEventListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.work.ConclusionState;
import com.jalrolix.voffice.work.MissionItemView;

import java.util.List;

public class MissionAdapter extends BaseAdapter {

    ItemEventListener listener;
    private LayoutInflater inflater;
    List<ConclusionState> missions;
    Activity activity;

    /**
     * Forwarded to each edit dialog opened from a row; this adapter does not read it itself.
     */
    Boolean enableClick = false;

    public MissionAdapter(List<ConclusionState> missions,
                          Activity activity,
                          ItemEventListener listener,
                          Boolean enableClick) {
        this.missions = missions;

        this.activity = activity;
        this.listener = listener;
        this.enableClick = enableClick;

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return missions.size();
    }

    @Override
    public Object getItem(int position) {
        return missions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MissionViewHolder holder;

        // The MissionItemView is built once per inflated row and is reused whenever the row is
        // recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lst_new_mission, parent, false);

            holder = new MissionViewHolder(this);
            holder.missionView = new MissionItemView(activity, convertView);

            convertView.setTag(holder);
        } else {
            holder = (MissionViewHolder) convertView.getTag();
        }

        holder.missionView.bindMission(missions.get(position), position);
        // Both listeners are replaced on every bind because a recycled row may now show a
        // different position; listeners kept from an earlier bind would act on the wrong mission.
        holder.missionView.deleteIcon.setOnClickListener(new MissionItemClickListener(this, position));
        holder.missionView.itemLayout.setOnClickListener(new MissionDetailClickListener(this, position));

        return convertView;
    }
}
