/*
 * Shows recipients as numbered rows with a delete icon, built from parallel lists: ids sets the
 * row count and is what getItem returns, while names supplies the label at the same index. Each
 * row's delete icon gets a RemoveItemClickListener bound to this adapter and the row's position.
 */
package com.jalrolix.voffice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.work.AssignTaskActivity;

import java.util.List;

public class RecipientListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<String> names;
    List<Long> ids;
    List<Long> extraIds;
    AssignTaskActivity activity;

    public RecipientListAdapter(List<String> names, List<Long> ids, List<Long> extraIds, AssignTaskActivity activity) {
        this.names = names;
        this.ids = ids;
        this.extraIds = extraIds;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // names is read at every index below ids.size(), so it must hold at least as many entries
        // as ids.
        return this.ids.size();
    }

    @Override
    public Object getItem(int position) {
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_send, parent, false);
            holder = new ItemViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.tv_comment1);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_delete);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Labels are numbered from 1 through the recipient_name template.
        holder.title.setText(activity.getResources().getString(R.string.recipient_name, position + 1, names.get(position)));
        // The listener is re-created on each bind so a recycled row acts on its current position.
        holder.icon.setOnClickListener(new RemoveItemClickListener(this, position));
        return convertView;
    }
}
