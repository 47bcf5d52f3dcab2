/*
 * List adapter that renders TaskProcess entries into rows of four text lines: a numbered,
 * clickable creator name, the created date, the process type and a shortened task result. Each
 * line is built by filling a string resource with the row's value and passing it through
 * Html.fromHtml. Rows are recycled with a ProcessViewHolder kept in the view's tag. Clicking the
 * name hands off to ProcessClickListener, which reads the activity field below.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.annotation.SuppressLint;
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

public class ProcessHistoryAdapter extends BaseAdapter {
    private ArrayList<TaskProcess> items;
    /**
     * Package-private rather than private because ProcessClickListener reads it to start the
     * employee search.
     */
    Activity activity;
    private LayoutInflater inflater;


    public ProcessHistoryAdapter(ArrayList<TaskProcess> items,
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(int postion, View view, ViewGroup parent) {
        ProcessViewHolder viewHolder;
        // Only a freshly inflated row looks up its four TextViews. A recycled row reuses the
        // holder stored in its tag, which is why setTag must happen here.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_task_persion_item_update_process_history, parent, false);
            viewHolder = new ProcessViewHolder(this);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name_perform_persion);
            viewHolder.dateView = (TextView) view.findViewById(R.id.tv_date_update_process_persion);
            viewHolder.statusView = (TextView) view.findViewById(R.id.tv_ststus_persion);
            viewHolder.actionView = (TextView) view.findViewById(R.id.tv_action_persion);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ProcessViewHolder) view.getTag();
        }
        TaskProcess rowItem = items.get(postion);

        viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
        // The ordinal is position plus one, so the first row (position 0) shows 1.
        viewHolder.nameView.setText(Html.fromHtml(
                activity.getResources()
                        .getString(
                                R.string.str_task_tv_perform_name_link,
                                (postion + 1),
                                rowItem.getCreatedBy())));

        // A new listener is set on every bind, so a recycled view searches for the current row's
        // email, not the one it was first built for.
        viewHolder.nameView.setOnClickListener(new ProcessClickListener(this, rowItem));

        viewHolder.dateView.setTypeface(null, Typeface.NORMAL);
        viewHolder.dateView.setText(Html.fromHtml(
                activity.getResources()
                        .getString(
                                R.string.str_task_tv_date_update_process,
                                rowItem.getCreatedDate())));

        viewHolder.statusView.setTypeface(null, Typeface.NORMAL);
        viewHolder.statusView.setText(Html.fromHtml(
                activity.getResources()
                        .getString(
                                R.string.str_tas_persion_process,
                                rowItem.getProcessType())));

        viewHolder.actionView.setTypeface(null, Typeface.NORMAL);
        String taskResuLt;
        // An empty result falls back to the text_data_xml string. The chosen text is then
        // HTML-formatted for preview, cut with a limit of 45, and has its double spaces escaped
        // before it fills the action string.
        if (rowItem.getTaskResult().length() > 0) {
            taskResuLt = rowItem.getTaskResult();
        } else {
            taskResuLt = activity.getResources().getString(R.string.text_data_xml);
        }
        viewHolder.actionView.setText(Html.fromHtml(
                activity.getResources()
                        .getString(R.string.str_task_tv_action_submissions,
                                VofficeUtils.escapeDoubleSpaces(VofficeUtils.truncateText(VofficeUtils.formatHtmlPreview(taskResuLt), 45)))));


        return view;
    }

}
