/*
 * Shows RequestProcessItem entries from the given list, with one inflated layout_request_process
 * row for each. getView reuses recycled rows through a ProcessViewHolder kept in the view tag. It
 * fills four HTML-formatted lines: a numbered performer name, the last update, the level and the
 * action text. The adapter keeps the caller's list reference, so getCount and getView read
 * whatever that list holds at the time they are called.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

public class ProcessListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<RequestProcessItem> items;

    private LayoutInflater inflater;

    public ProcessListAdapter(ArrayList<RequestProcessItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProcessViewHolder holder;

        // A row is inflated only when no recycled view is passed in. Its four TextViews are then
        // looked up once and cached in the holder set as the tag, which the else branch reads
        // back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_request_process, parent, false);

            holder = new ProcessViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_name_perform_persion);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.tv_date_update_process_persion);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.tv_ststus_persion);
            holder.actionView = (TextView) convertView
                    .findViewById(R.id.tv_action_persion);
            convertView.setTag(holder);

        } else {
            holder = (ProcessViewHolder) convertView.getTag();
        }

        RequestProcessItem item = items.get(position);
        // The typeface is reset to NORMAL on every bind, so a recycled row starts from the normal
        // style whatever it had before.
        holder.nameView.setTypeface(null, Typeface.NORMAL);
        // Rows are numbered from 1, so position 0 shows 1. A null or empty performer name falls
        // back to the title_system string.
        if (item.getPerformerName() != null && item.getPerformerName().length() > 0)
            holder.nameView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_perform_name, position + 1, item.getPerformerName())));
        else
            holder.nameView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_perform_name, position + 1, activity.getResources().getString(R.string.title_system))));

        holder.dateView.setTypeface(null, Typeface.NORMAL);
        holder.dateView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_date_update_process, item.getLastUpdate())));

        holder.statusView.setTypeface(null, Typeface.NORMAL);
        String status = item.getLevel();
        // getLevel must not return null; an empty level is replaced by the text_data_xml string
        // before formatting.
        if (status.length() == 0)
            status = activity.getResources().getString(R.string.text_data_xml);
        holder.statusView.setText(Html.fromHtml(activity.getResources().getString(R.string.request_lever, status)));

        holder.actionView.setTypeface(null, Typeface.NORMAL);
        // The solution is shown only when the item's type is non-empty, otherwise text_data_xml.
        // The text goes through truncateText with 45, then formatHtmlPreview, then
        // escapeDoubleSpaces.
        String currentStringVal = item.getType().length() > 0 ? item.getSolution() : activity.getResources().getString(R.string.text_data_xml);
        holder.actionView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_process_type, VofficeUtils.escapeDoubleSpaces(VofficeUtils.formatHtmlPreview(VofficeUtils.truncateText(currentStringVal, 45))))));

        return convertView;
    }

}
