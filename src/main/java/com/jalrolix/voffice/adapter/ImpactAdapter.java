/*
 * Adapter that renders TaskReport entries as four-line history rows whose texts come from
 * formatted string resources parsed as HTML. Tapping the name line opens an employee search for
 * the report's email through PerformClickListener. Views are reused through an ImpactViewHolder
 * kept in the row's tag.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltania.model.TaskReport;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

public class ImpactAdapter extends BaseAdapter {

    Activity activity;
    private ArrayList<TaskReport> items;
    private LayoutInflater inflater;

    public ImpactAdapter(ArrayList<TaskReport> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImpactViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_task_item_history_impact, parent, false);
            holder = new ImpactViewHolder(this);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_perform);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date_update_process);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_ststus);
            holder.tvAction = (TextView) convertView.findViewById(R.id.tv_action);
            convertView.setTag(holder);
        } else {
            holder = (ImpactViewHolder) convertView.getTag();
        }

        TaskReport item = items.get(position);

        // The typeface is reset to normal on every bind, including recycled rows, before new text
        // is set.
        holder.tvName.setTypeface(null, Typeface.NORMAL);
        // The row number is position plus one, inserted with the unit into the resource format
        // before HTML parsing.
        holder.tvName.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_perform_name_lick, position + 1, item.getUnit())));
        // A new listener is set on each bind so a recycled row searches for the report it now
        // shows.
        holder.tvName.setOnClickListener(new PerformClickListener(this, item));

        holder.tvDate.setTypeface(null, Typeface.NORMAL);
        // The date line shows the report's deadline.
        holder.tvDate.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_date_update_process2, item.getDeadline())));

        holder.tvStatus.setTypeface(null, Typeface.NORMAL);
        // The status line shows the report's content.
        holder.tvStatus.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_impact, item.getContent())));

        holder.tvAction.setTypeface(null, Typeface.NORMAL);
        // The action line takes the phone field, shortens it with truncateText using a limit of
        // 45, and passes it through formatHtmlPreview before it goes into the resource format.
        String truncated = VofficeUtils.truncateText(item.getPhone(), 45);
        String formatted = VofficeUtils.formatHtmlPreview(truncated);
        holder.tvAction.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_comman_impact, formatted)));

        return convertView;
    }

}
