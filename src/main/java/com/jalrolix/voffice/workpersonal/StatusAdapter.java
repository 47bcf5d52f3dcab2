/*
 * List adapter for picking a status. Each row shows an item's name, plus its description in
 * parentheses when that is not empty. A marker icon is visible only on the row at selectedIndex.
 * The selection is held as an index, so after setSelectedIndex the marker moves on the next
 * redraw.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

public class StatusAdapter extends BaseAdapter {
    private ArrayList<PersonalItem> statuses;
    private int selectedIndex;
    private LayoutInflater inflater;

    public StatusAdapter(Activity activity, int selectedIndex, ArrayList<PersonalItem> statuses) {
        this.statuses = statuses;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(activity);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows are looked up by index in the status list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusViewHolder holder;
        // Rows are inflated only when there is nothing to recycle; reused rows take their
        // StatusViewHolder from the view tag.
        if (convertView == null) {
            convertView =  inflater.inflate(R.layout.layout_item_choose_status, parent, false);
            holder = new StatusViewHolder(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_item_choose);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.img_item_choose);
            convertView.setTag(holder);
        }
        else {
            holder = (StatusViewHolder) convertView.getTag();
        }

        String statusTitle = "";
        statusTitle = statuses.get(position).getName();
        // With name A and description B the title reads A (B); an empty description leaves just A.
        if (statuses.get(position).getDescription().length() > 0) {
            statusTitle += " (" + statuses.get(position).getDescription() + ")";
        }
        holder.titleText.setText(statusTitle);
        // The icon is set both ways on every draw so a reused row does not keep the marker of its
        // previous position.
        if (selectedIndex == position) {
            holder.iconImage.setVisibility(View.VISIBLE);
        } else {
            holder.iconImage.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
