/*
 * A ListView adapter that shows each WorkItem as a numbered row with the recipient, a second line
 * chosen by the view type given at construction, and the expiry date. It keeps the caller's list
 * reference rather than a copy, so changes to that list show after notifyDataSetChanged.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.List;

public class WorkListAdapter extends BaseAdapter {
    private List<WorkItem> items;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Chosen once in the constructor: 2 shows the rate value and 1 shows the sender name.
     */
    private int viewType;
    /**
     * Stored for callers only; getView does not read it.
     */
    private int selected;

    public WorkListAdapter(List<WorkItem> items, Activity activity, int type) {
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        viewType = type;
    }

    public List<WorkItem> getItems() {
        return items;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Does nothing on an empty list; otherwise it redraws every visible row.
     */
    public void refreshIfNotEmpty(int position, String keyword) {
        if (items.size() <= 0) {
            return;
        }
        this.notifyDataSetChanged();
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;

        // Rows are inflated only when no recycled view is offered. The RowHolder kept in the tag
        // saves repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.layout_item_work, parent, false);
            holder = new RowHolder(this);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_item_work1);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.tv_item_work2);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.tv_item_work3);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        WorkItem item = items.get(position);
        // Rows are numbered from 1, so position 0 is shown as item 1.
        holder.titleView
                .setText(activity.getResources().getString(R.string.recipient_name, position + 1,
                        item.getRecipientName()));
        // For any other viewType, the second line is never set and keeps the text from the layout.
        if (viewType == 2) {
            holder.dateView.setText(Html.fromHtml(activity.getResources()
                    .getString(R.string.info_document_detail1_user_send3,
                            item.getRateValue())));
        } else if (viewType == 1) {
            holder.dateView.setText(Html.fromHtml(activity.getResources()
                    .getString(R.string.info_document_detail1_user_send2,
                            item.getSendByName())));
        }
        // The string resources are rendered through Html.fromHtml, so markup in them shows as
        // styling.
        holder.statusView.setText(Html.fromHtml(activity.getResources()
                .getString(R.string.expiredDate, item.getExpiredDate())));

        return convertView;
    }
}
