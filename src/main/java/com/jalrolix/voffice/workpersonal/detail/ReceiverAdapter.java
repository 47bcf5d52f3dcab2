/*
 * List adapter that renders ReceiverItem entries into the same row layout used for process
 * history. Each row has four text lines: a numbered created name, the created date, the status
 * text and a shortened receiver comment. Each line fills a string resource and goes through
 * Html.fromHtml, and rows are recycled through a TaskViewHolder kept in the view's tag.
 */
package com.jalrolix.voffice.workpersonal.detail;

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

public class ReceiverAdapter extends BaseAdapter {
    private ArrayList<ReceiverItem> items;
    private Activity activity;
    private LayoutInflater inflater;

    public ReceiverAdapter(ArrayList<ReceiverItem> items, Activity activity) {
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
        // All rows report id 0.
        return 0;
    }


    @Override
    public View getView(int postion, View view, ViewGroup parent) {
        TaskViewHolder viewHolder;
        // The holder's statusView is bound to the second layout view and filled with the created
        // date, and its dateView to the third and filled with the status text; keep each pair
        // together when editing either side.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_task_persion_item_update_process_history, parent, false);
            viewHolder = new TaskViewHolder(this);

            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_name_perform_persion);
            viewHolder.statusView = (TextView) view.findViewById(R.id.tv_date_update_process_persion);
            viewHolder.dateView = (TextView) view.findViewById(R.id.tv_ststus_persion);
            viewHolder.commentView = (TextView) view.findViewById(R.id.tv_action_persion);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TaskViewHolder) view.getTag();
        }
        ReceiverItem rowItem = items.get(postion);

        viewHolder.titleView.setTypeface(null, Typeface.NORMAL);
        // The ordinal is position plus one, so position 2 shows 3. Unlike the process-history
        // adapter, no click listener is attached to this name.
        viewHolder.titleView.setText(Html.fromHtml(
                activity.getResources()
                        .getString(
                                R.string.str_task_tv_perform_name,
                                (postion + 1),
                                rowItem.getCreatedName())));

        viewHolder.statusView.setTypeface(null, Typeface.NORMAL);
        viewHolder.statusView.setText(Html.fromHtml(
                activity.getResources()
                        .getString(
                                R.string.str_task_tv_date_update_process,
                                rowItem.getCreatedDate())));

        viewHolder.dateView.setTypeface(null, Typeface.NORMAL);
        viewHolder.dateView.setText(Html.fromHtml(
                activity.getResources()
                        .getString(
                                R.string.str_task_tv_status_submissions,
                                rowItem.getStatusText())));

        viewHolder.commentView.setTypeface(null, Typeface.NORMAL);
        String taskReceiver;
        // An empty comment is swapped for the text_data_xml string before it is HTML-formatted for
        // preview and cut with a limit of 45. Unlike the process-history rows, double spaces are
        // not escaped here.
        if (rowItem.getReceiverComment().length() > 0){
            taskReceiver = rowItem.getReceiverComment();
        }else {
            taskReceiver = activity.getResources().getString(R.string.text_data_xml);
        }
        viewHolder.commentView.setText(Html.fromHtml(
                activity.getResources()
                        .getString(
                                R.string.str_task_tv_content_combeni,
                                VofficeUtils.truncateText(VofficeUtils.formatHtmlPreview(taskReceiver),45))));


        return view;
    }

}
