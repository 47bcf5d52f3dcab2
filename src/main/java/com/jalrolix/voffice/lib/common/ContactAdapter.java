/*
 * Shows UserProfile rows for the send screen, each with a name, a bracketed phone, a second name
 * line and to and cc checkboxes ticked from the profile's selected and enabled flags.
 * ContactFilter searches the master copy allItems, then clears and refills the adapter. Because
 * ArrayAdapter keeps the list passed to its constructor, that refill changes items, which getCount
 * and getView read, until setItems swaps in another list. Taps go through the three Contact click
 * listeners to the StaffRoleCallback, with "1" for the row or to box and "2" for the cc box.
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
import com.app.core.model.UserProfile;

import java.util.ArrayList;

public class ContactAdapter extends ArrayAdapter<UserProfile> {
    DocumentSendActivity activity;
    private int layoutResId;

    /**
     * The same list object handed to the superclass, so the filter's clear and add calls change it
     * directly.
     */
    private ArrayList<UserProfile> items;
    /**
     * Copy of the last published filter result; starts empty.
     */
    ArrayList<UserProfile> filteredItems;
    /**
     * Shallow clone taken here or in setItems; the filter searches it, so clearing the displayed
     * list does not lose the full set.
     */
    ArrayList<UserProfile> allItems;
    StaffRoleCallback listener;

    Filter filter = new ContactFilter(this);

    public ContactAdapter(DocumentSendActivity activity,
                          int layoutResId,
                          ArrayList<UserProfile> items,
                          StaffRoleCallback listener) {

        super(activity, layoutResId, items);
        this.items = items;
        this.layoutResId = layoutResId;
        this.listener = listener;
        allItems = (ArrayList<UserProfile>) items.clone();
        filteredItems = new ArrayList<UserProfile>();
        this.activity = activity;
    }

    /**
     * Replaces the list read by getCount and getView and re-clones the master copy; the superclass
     * keeps the constructor's list, and the view is not notified.
     */
    public void setItems(ArrayList<UserProfile> items) {
        this.items = items;
        allItems = (ArrayList<UserProfile>) items.clone();
        filteredItems = new ArrayList<UserProfile>();
    }

    @Override
    public int getCount() {
        // Counts items rather than the superclass list; the two are one object until setItems
        // runs.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder = null;
        View view = convertView;

        // Child views are looked up only for a new row; a recycled row reuses the holder stored in
        // its tag.
        if (view == null) {
            viewHolder = new ContactViewHolder(this);

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, null);

            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name_GroupUserSend);
            viewHolder.toBox = (CheckBox) view.findViewById(R.id.cb_GroupUserSend_to);
            viewHolder.ccBox = (CheckBox) view.findViewById(R.id.cb_GroupUserSend_cc);
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.layout_group);
            viewHolder.statusView = (TextView) view.findViewById(R.id.tv_status_group);
            viewHolder.countView = (TextView) view.findViewById(R.id.tv_number_persion);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }

        UserProfile item = items.get(position);

        // A phone of "12" shows as "(12)"; an empty phone clears the text so a recycled row shows
        // nothing left over.
        if (item.getPhone().length() > 0)
            viewHolder.statusView.setText("(" + item.getPhone() + ")");
        else
            viewHolder.statusView.setText("");

        viewHolder.statusView.setVisibility(View.VISIBLE);

        viewHolder.countView.setText(item.getName());
        viewHolder.countView.setVisibility(View.VISIBLE);

        // For locked users the "to" and cc boxes are hidden here, so a recycled row does not
        // keep the visibility it had before.
        if (item.isLocked()) {
            viewHolder.nameView.setText(item.getFullName() + " " +
                    Html.fromHtml(activity.getResources().getString(R.string.doc_send_getlistdepart)));
            viewHolder.toBox.setVisibility(View.GONE);
            viewHolder.ccBox.setVisibility(View.GONE);
        } else {
            viewHolder.nameView.setText(item.getFullName());
            viewHolder.toBox.setVisibility(View.VISIBLE);
            viewHolder.ccBox.setVisibility(View.VISIBLE);
        }

        // Colours are set on each bind, so a recycled row ends up black whatever it showed before.
        viewHolder.nameView.setTextColor(
                activity.getResources().getColor(R.color.BLACK_COLOR));
        viewHolder.statusView.setTextColor(
                activity.getResources().getColor(R.color.BLACK_COLOR));
        viewHolder.countView.setTextColor(
                activity.getResources().getColor(R.color.BLACK_COLOR));

        // Selected ticks cc only; otherwise cc is cleared and to follows isEnabled, so
        // selected=false and enabled=true ticks to and leaves cc clear.
        if (item.isSelected()) {
            viewHolder.toBox.setChecked(false);
            viewHolder.ccBox.setChecked(true);
        } else {
            if (item.isEnabled())
                viewHolder.toBox.setChecked(true);
            else
                viewHolder.toBox.setChecked(false);

            viewHolder.ccBox.setChecked(false);
        }

        // Listeners are rebuilt on each bind so a recycled row reports the profile now at this
        // position, not its earlier one.
        viewHolder.layout.setOnClickListener(new ContactLayoutClickListener(this, item));
        viewHolder.toBox.setOnClickListener(new ContactToClickListener(this, item));
        viewHolder.ccBox.setOnClickListener(new ContactCcClickListener(this, item));

        return view;
    }
}
