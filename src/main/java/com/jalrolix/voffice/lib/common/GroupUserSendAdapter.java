/*
 * Shows ContactInfo group rows by address, with to and cc boxes and a status line shown only for
 * enabled entries. The row count comes from the superclass list, while row contents come from
 * filteredItems, which stays empty until GroupUserSendFilter publishes a result, so a filter pass
 * must run before rows show data. Taps reach the ContactPickCallback with "1" for the row or to
 * box and "2" for cc.
 */
package com.jalrolix.voffice.lib.common;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.document.detail.DocumentSendActivity;
import com.jalrolix.voffice.flc.R;
import com.app.core.model.ContactInfo;

import java.util.ArrayList;

public class GroupUserSendAdapter extends ArrayAdapter<ContactInfo> {
    DocumentSendActivity activity;
    private int layoutResId;

    /**
     * Same object as the superclass list until setItems, so the filter's clear and add calls
     * change it.
     */
    private ArrayList<ContactInfo> items;
    ArrayList<ContactInfo> filteredItems;
    /**
     * Shallow clone that GroupUserSendFilter searches, kept apart from the displayed list.
     */
    ArrayList<ContactInfo> allItems;
    ContactPickCallback listener;

    Filter filter = new GroupUserSendFilter(this);

    public GroupUserSendAdapter(DocumentSendActivity activity, int layoutResId,
                                ArrayList<ContactInfo> items, ContactPickCallback listener) {
        super(activity, layoutResId, items);
        this.items = items;
        this.layoutResId = layoutResId;
        this.listener = listener;
        allItems = (ArrayList<ContactInfo>) items.clone();
        filteredItems = new ArrayList<ContactInfo>();
        this.activity = activity;
    }

    /**
     * Swaps the lists and empties filteredItems, so rows stay unbound until the next filter pass
     * publishes; the view is not notified.
     */
    public void setItems(ArrayList<ContactInfo> items) {
        this.items = items;
        allItems = (ArrayList<ContactInfo>) items.clone();
        filteredItems = new ArrayList<ContactInfo>();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupUserSendViewHolder viewHolder = null;
        View view = convertView;

        if (convertView == null) {
            viewHolder = new GroupUserSendViewHolder(this);

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, null);

            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name_GroupUserSend);
            viewHolder.statusView = (TextView) view.findViewById(R.id.tv_status_group);
            viewHolder.toBox = (CheckBox) view.findViewById(R.id.cb_GroupUserSend_to);
            viewHolder.ccBox = (CheckBox) view.findViewById(R.id.cb_GroupUserSend_cc);
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.layout_group);

            view.setTag(viewHolder);

        } else {
            viewHolder = (GroupUserSendViewHolder) convertView.getTag();
        }

        // When filteredItems is shorter than the count, for example 2 entries at position 3, the
        // row is returned without rebinding and keeps what a recycled view last held.
        if (filteredItems.size() > position) {
            ContactInfo item = filteredItems.get(position);

            viewHolder.nameView.setText(item.getAddress());
            // A tap on the whole row counts as the "to" box.
            viewHolder.layout.setOnClickListener(new GroupToClickListener(this, item));
            viewHolder.toBox.setOnClickListener(new GroupToClickListener(this, item));
            viewHolder.ccBox.setOnClickListener(new GroupCcClickListener(this, item));

            // Visibility is set in both branches so a recycled row does not keep the status of its
            // earlier entry.
            if (item.getEnabled()) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(
                        Html.fromHtml(
                                activity.getResources().getString(R.string.doc_send_getlistdepart)));
            } else
                viewHolder.statusView.setVisibility(View.GONE);
        }

        return view;
    }
}
