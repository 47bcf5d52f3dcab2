/*
 * Shows TaskItem entries as numbered recipient rows, each with a delete icon. A tap on the icon
 * runs DeleteClickListener, which removes the entry from items and later, through
 * RefreshViewRunnable, invalidates the LinearLayout container given here. The list is held by
 * reference, so a deletion also changes the caller's list.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.work.TaskItem;

import java.util.ArrayList;

public class RecipientAdapter extends BaseAdapter {
    ArrayList<TaskItem> items;
    LayoutInflater inflater;
    Activity activity;
    LinearLayout container;

    public RecipientAdapter(ArrayList<TaskItem> items, Activity activity, LinearLayout container) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.container = container;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SendItemViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_item_send, viewGroup, false);
            holder = new SendItemViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_comment1);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_delete);
            convertView.setTag(holder);
        } else {
            holder = (SendItemViewHolder) convertView.getTag();
        }
        // Rows are numbered from 1 and show getOrgAssignName through the recipient_name template.
        holder.nameView.setText(activity.getResources().getString(R.string.recipient_name, position + 1, items.get(position).getOrgAssignName()));
        // A fresh listener is attached on every bind, so a recycled row deletes the item at its
        // current position, not the one it showed before.
        holder.iconView.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;
    }
}
