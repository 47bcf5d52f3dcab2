/*
 * List adapter for TaskItem rows that shows each item's org assign name with an optional delete
 * icon, and drives a linked ExpandableLayout according to whether the list has items. The list is
 * held by reference, so the caller changes it and then calls notifyDataSetChanged.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.flc.R;

import java.util.List;

public class SendItemAdapter extends BaseAdapter {
    private Activity activity;
    private ExpandableLayout expandableLayout;
    /**
     * Becomes true on each notifyDataSetChanged call; only setNotified sets it back.
     */
    private Boolean notified = false;
    private LayoutInflater inflater;
    /**
     * When true, rows hide the delete icon and attach no click listener to it.
     */
    private Boolean readOnly =false;
    List<TaskItem> items;

    public Boolean getNotified() {
        return notified;
    }

    public void setNotified(Boolean notified) {
        this.notified = notified;
    }

    public SendItemAdapter(List<TaskItem> items, Activity activity, ExpandableLayout itemLayout, Boolean readOnly) {
        this.items = items;
        this.activity = activity;
        this.expandableLayout = itemLayout;
        this.readOnly = readOnly;
        inflater = LayoutInflater.from(activity);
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
        return 0;
    }

    @Override
    public View getView(int postion, View view, ViewGroup parent) {

        ConclusionViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_item_send, parent, false);
            viewHolder = new ConclusionViewHolder(this);

            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_comment1);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.icon_delete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ConclusionViewHolder) view.getTag();
        }
        // getOrgAssignName() is the only text shown in each row.
        viewHolder.titleView.setText(items.get(postion).getOrgAssignName());
        // The listener is rebuilt on every bind, so a recycled row's icon carries its current
        // position rather than an earlier one.
        if (readOnly == false) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setOnClickListener(new RemoveItemClickListener2(this, postion));
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        return view;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        this.notified = true;
        // expand the layout when items exist, collapse it when the list is empty
        if (items.size() > 0) {
            if (!expandableLayout.s())
                expandableLayout.u();
        } else {
            if (expandableLayout.s())
                expandableLayout.q();
        }
    }
}
