/*
 * BaseAdapter that draws TaskDetailInfo rows from a list it holds by reference. getView builds
 * three lines of text per row from the item and string resources, and refreshItems only triggers a
 * redraw.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.List;

/**
 * Rows of the personal task list: name, commander and assignee, time range and progress.
 */
public class WorkItemAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes show after notifyDataSetChanged; a null list
     * makes getCount throw.
     */
    private List<TaskDetailInfo> items;
    private Activity activity;
    private LayoutInflater inflater;
    private int selectedPosition;
    private boolean expanded;
    private boolean hideChecks;

    public WorkItemAdapter(List<TaskDetailInfo> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        // The inflater is created once from the activity and reused for every new row.
        inflater = LayoutInflater.from(activity);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setHideChecks(boolean hideChecks) {
        this.hideChecks = hideChecks;
    }

    /**
     * Redraws the rows; the position and text are not used.
     */
    public void refreshItems(int position, String text) {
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
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every text in it must be set again on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_work, parent, false);
        }
        // Rows are numbered from 1, so position 0 shows 1 with the task name. The second line
        // joins the commander and assignee names with " - ". The third adds the percent after the
        // date range, so start, end and 40 give the range text followed by " (40%)".
        TaskDetailInfo item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_work1)).setText(
                activity.getResources().getString(R.string.recipient_name, position + 1, item.getTaskName()));
        ((TextView) convertView.findViewById(R.id.tv_item_work2)).setText(
                item.getCommanderName() + " - " + item.getEnforcementName());
        ((TextView) convertView.findViewById(R.id.tv_item_work3)).setText(
                activity.getResources().getString(R.string.str_task_date_to_date, item.getStartTime(), item.getEndTime())
                        + " (" + item.getCompletedPercent() + "%)");
        return convertView;
    }
}
