/*
 * Shows a list of RequestDetail rows, each with a numbered title, a status line and a date range.
 * getView inflates a row only when no recycled view is passed in, and keeps the row's three text
 * views in a RequestViewHolder on the view tag. It fills them from string resources rendered
 * through Html.fromHtml.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

public class TaskRequestAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<RequestDetail> items;

    private LayoutInflater inflater;
    /**
     * Keeps the given list, not a copy, so changes to it show after notifyDataSetChanged; a null
     * list makes getCount throw.
     */
    public TaskRequestAdapter(ArrayList<RequestDetail> items,
                             Activity activity) {
        this.items = items;
        this.activity = activity;

        inflater = LayoutInflater.from(activity);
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
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequestViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_task_persion_item_request, parent, false);
            holder = new RequestViewHolder(this);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.statusView = convertView.findViewById(R.id.tv_status);
            holder.dateView = convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (RequestViewHolder) convertView.getTag();
        }


        RequestDetail detail = items.get(position);

        // Each typeface is reset to normal on every bind, so a recycled view never keeps a style
        // it had before.
        holder.titleView.setTypeface(null, Typeface.NORMAL);
        // Rows are numbered from 1, so position 0 shows 1. The title goes through
        // VofficeUtils.truncateText with 45.
        holder.titleView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_perform_name, position + 1, VofficeUtils.truncateText(detail.getTitle(), 45))));

        holder.statusView.setTypeface(null, Typeface.NORMAL);
        holder.statusView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_status_submissions, detail.getStatusName())));

        holder.dateView.setTypeface(null, Typeface.NORMAL);
        holder.dateView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_date_to_date, detail.getCreatedDate(), detail.getExpiredDate())));

        return convertView;
    }
}
