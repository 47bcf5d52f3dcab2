/*
 * Adapter that turns a list of FileEntry attachments into numbered rows with a name and a type
 * icon. Rows are recycled through the view tag, which holds an AttachViewHolder. Every getView
 * call also gives the LinearListView a new AttachItemClickListener tied to that holder, and that
 * listener starts downloads on tap.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.model.FileEntry;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;

public class AttachmentAdapter extends BaseAdapter {

    Activity activity;
    LinearListView list;
    List<FileEntry> items;
    private LayoutInflater inflater;

    public AttachmentAdapter(List<FileEntry> items, Activity activity, boolean visibility, LinearListView list) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachViewHolder holder;
        // A fresh view is inflated and its holder stored in the tag only when no recycled view is
        // offered; recycled views reuse the tag's holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_popup_file_attack, parent, false);
            holder = new AttachViewHolder(this);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvDocumentExtend);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivDocumentExtend);
            convertView.setTag(holder);
        } else {
            holder = (AttachViewHolder) convertView.getTag();
        }

        holder.tvName.setText(String.valueOf(position + 1) + ". " + items.get(position).getPath());
        // The icon is chosen from the path, the same string shown as the name.
        holder.ivIcon.setImageResource(VofficeUtils.getFileIconResource(items.get(position).getPath()));
        convertView.setOnClickListener(new AttachClickListener(this));
        list.setOnItemClickListener(new AttachItemClickListener(this, holder));

        return convertView;
    }
}
