/*
 * Binds mission items to numbered rows showing a title, a department line, a start-to-completion
 * day range and, in the LinearListView variant, a status line. The rows shown (items) are kept
 * apart from the full loaded set (allItems), so filter can narrow the rows while getAllItems still
 * returns everything. The constructor used decides the variant. Passing a LinearListView selects
 * layout_item_work_doc, shows the status text and installs a click listener on that view. Without
 * one, layout_item_work is used and the status view is hidden.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * items is what getView draws. allItems is null until getAllItems or filter sets it.
     */
    private List<MissionItem> items, allItems;
    private int selectedPosition;
    /**
     * 1 puts the performing department in the subtitle. Any other value puts the assigning
     * department there.
     */
    int listType;
    Activity activity;
    /**
     * Set only by the four-argument constructor. When it is non-null, it switches on the document
     * layout and the status line.
     */
    private LinearListView linearListView;

    public WorkListAdapter(List<MissionItem> items, Activity activity, int listType) {
        // The caller's list is kept as the same object, so its later changes appear after
        // notifyDataSetChanged.
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.listType = listType;
    }

    public WorkListAdapter(List<MissionItem> items, Activity activity, int listType, LinearListView linearListView) {
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.listType = listType;
        this.linearListView = linearListView;
    }

    /** Every loaded item, whatever filter is shown. */
    public List<MissionItem> getAllItems() {
        // Before any filter call the full set is the shown list itself, so getAllItems and
        // getItems return the same object.
        if (allItems == null)
            allItems = items;
        return allItems;
    }

    /** Shows the items of all whose name holds keyword (case aside); an empty keyword shows all. */
    public void filter(List<MissionItem> all, String keyword) {
        allItems = all;
        // A fresh list is built so filtering never removes entries from all.
        items = new ArrayList<>();
        // Only the keyword is trimmed, and both sides are lower-cased. A keyword of " Plan "
        // becomes "plan" and matches a name such as "Annual PLAN".
        String key = keyword == null ? null : keyword.trim().toLowerCase();
        for (MissionItem item : all)
            if (key == null || item.getMissionName().toLowerCase().contains(key))
                items.add(item);
        notifyDataSetChanged();
    }

    public List<MissionItem> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    public void setItemComment(int pos, String comment) {
        // Only an empty list is guarded against; pos must still be a valid index into the shown
        // items.
        if (items.size() <= 0) {
            return;
        }
        // The comment is written into orgPerformName, which is the field the listType 1 subtitle
        // displays.
        items.get(pos).setOrgPerformName(comment);
        notifyDataSetChanged();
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four text views are looked up once. Recycled rows get the
        // same holder back from the view tag.
        if (convertView == null) {
            if (linearListView != null) {
                convertView = inflater.inflate(R.layout.layout_item_work_doc, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.layout_item_work, parent, false);
            }
            holder = new ViewHolder(this);

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_item_work1);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.tv_item_work2);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_item_work3);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.tv_item_work4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String title = items.get(position).getMissionName();
        // Rows are numbered from 1 and joined to the title by a non-breaking space. Position 0
        // with a blank title shows "1." followed by the text_EmptyValue string, and other titles
        // pass through truncateText with 50.
        if (title.trim().length() > 0) {
            holder.titleView.setText((position + 1) + ".\u00A0" + VofficeUtils.truncateText(title, 50));
        } else {
            holder.titleView.setText((position + 1) + ".\u00A0" + activity.getString(R.string.text_EmptyValue));
        }

        if (listType == 1) {
            holder.subtitleView.setText(Html.fromHtml(activity.getResources().getString(R.string.depart_execu, items.get(position).getOrgPerformName())));
        } else {
            holder.subtitleView.setText(Html.fromHtml(activity.getResources().getString(R.string.depart_assign, items.get(position).getOrgAssignName())));
        }
        String dateStart = items.get(position).getDateStart();
        String dateComplete = items.get(position).getDateComplete();
        // Only the text before the first space is shown; a value with no space is shown whole.
        String startDay = dateStart.split(" ")[0];
        String completeDay = dateComplete.split(" ")[0];
        holder.timeView.setText(Html.fromHtml(activity.getResources().getString(R.string.time_execu, startDay, completeDay)));

        if (linearListView != null) {
            // The listener is placed on the whole LinearListView, not the row, and is set again
            // each time a row is bound.
            linearListView.setOnItemClickListener(new TaskItemClickListener2(this));
            holder.statusView.setVisibility(View.VISIBLE);

            String status = VofficeUtils.getMissionStatusText(activity, items.get(position).getStatus());
            holder.statusView.setText(Html.fromHtml(activity.getResources().getString(R.string.mission_status_comment, status)));
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
