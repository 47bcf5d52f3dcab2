/*
 * Adapter that shows RegionDetail entries as five-line sub-task rows, each line a formatted string
 * resource parsed as HTML. Empty fields fall back to one shared resource text and long fields are
 * shortened by truncateText. Views are reused through a SubMissionViewHolder kept in the row's
 * tag.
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

import com.weltania.model.RegionDetail;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

public class SubMissionAdapter extends BaseAdapter {

    private ArrayList<RegionDetail> items;
    private Activity activity;
    private LayoutInflater inflater;

    public SubMissionAdapter(ArrayList<RegionDetail> items, Activity activity) {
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
        SubMissionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_sub_missions, parent, false);
            holder = new SubMissionViewHolder(this);
            holder.tvPerformName = (TextView) convertView.findViewById(R.id.tv_perform_name);
            // Typefaces are set once when the row is created; binding does not reset them, so
            // recycled rows keep them.
            holder.tvPerformName.setTypeface(null, Typeface.NORMAL);
            holder.tvNameSubmissions = (TextView) convertView.findViewById(R.id.tv_name_submissions);
            holder.tvNameSubmissions.setTypeface(null, Typeface.NORMAL);
            holder.tvStatusSubmissions = (TextView) convertView.findViewById(R.id.tv_status_submissions);
            holder.tvStatusSubmissions.setTypeface(null, Typeface.NORMAL);
            holder.tvActionSubmissions = (TextView) convertView.findViewById(R.id.tv_action_submissions);
            holder.tvActionSubmissions.setTypeface(null, Typeface.NORMAL);
            holder.tvDateComplete = (TextView) convertView.findViewById(R.id.tv_date_complete);
            holder.tvDateComplete.setTypeface(null, Typeface.NORMAL);
            convertView.setTag(holder);
        } else {
            holder = (SubMissionViewHolder) convertView.getTag();

        }

        RegionDetail item = items.get(position);

        // Fallback text for any empty field, read once per bind.
        String data = activity.getResources().getString(R.string.text_data_xml);

        // Each getter must return non-null, since length() is called on it; an empty value is
        // replaced by the fallback, so an empty status shows the text_data_xml string.
        String performName = (item.getDescription().length() > 0) ? item.getDescription() : data;
        String nameSubmissions = (item.getName().length() > 0) ? item.getName() : data;
        String statusSubmissions = (item.getStatus().length() > 0) ? item.getStatus() : data;
        String actionSubmissions = (item.getNote().length() > 0) ? item.getNote() : data;
        String dateComplete = (item.getLevel().length() > 0) ? item.getLevel() : data;

        // The row number is position plus one; the description is limited by truncateText with 45.
        holder.tvPerformName.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_perform_name, position + 1, VofficeUtils.truncateText(performName, 45))));

        holder.tvNameSubmissions.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_name_submissions, VofficeUtils.truncateText(nameSubmissions, 45))));

        // The status and date lines are inserted without truncation.
        holder.tvStatusSubmissions.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_status_submissions, statusSubmissions)));

        // The note is truncated first and then passed through formatHtmlPreview, so the preview is
        // built from the shortened text.
        String truncated = VofficeUtils.truncateText(actionSubmissions, 45);
        String formatted = VofficeUtils.formatHtmlPreview(truncated);

        holder.tvActionSubmissions.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_action_submissions, formatted)));

        // The level field fills the completion-date line.
        holder.tvDateComplete.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_date_complete, dateComplete)));
        // Visibility is set to visible on every bind, so a recycled row always shows this line.
        holder.tvDateComplete.setVisibility(View.VISIBLE);

        return convertView;
    }
}
