/*
 * Lists the entries in DocumentSendActivity as numbered rows with a To or CC suffix and a delete
 * icon, reusing recycled rows through a SendItemHolder tag.
 */
package com.jalrolix.voffice.document.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaria.list.DocumentInfo;
import com.jalrolix.voffice.flc.R;

import java.util.List;

public class SendListAdapter extends ArrayAdapter<DocumentInfo> {

    DocumentSendActivity activity;
    /**
     * This is the same list given to ArrayAdapter's constructor, so a change made through either
     * is seen by both.
     */
    List<DocumentInfo> items = null;
    LayoutInflater inflater;

    public SendListAdapter(DocumentSendActivity context, int resource, List<DocumentInfo> objects) {
        super(context, resource, objects);
        activity = context;
        items = objects;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SendItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_send, parent,
                    false);

            holder = new SendItemHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_comment1);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.icon_delete);
            convertView.setTag(holder);
        } else {
            holder = (SendItemHolder) convertView.getTag();
        }


        DocumentInfo info = items.get(position);

        // A null entry skips both the text and the delete listener.
        if (info != null) {
            String loai = "";
            // A true getEmergency() marks To, otherwise CC: position 0 with content "A" and
            // emergency true shows "1. A (To)".
            if (info.getEmergency()) {
                loai = " (To)";
            } else {
                loai = " (CC)";
            }

            holder.nameView.setText(String.valueOf(position + 1) + ". " + info.getContent() + loai);

            // The delete listener captures this row's position and is rebound on each call.
            holder.deleteIcon.setOnClickListener(new RemoveItemListener(this, position));

        }
        return convertView;
    }
}
