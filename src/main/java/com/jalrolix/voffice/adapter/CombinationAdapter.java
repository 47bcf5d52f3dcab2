/*
 * Shows LabeledText entries as three-line rows: the hint as a numbered name, the value as content
 * and the name as an action. Each text is cut to 45 characters by truncateText, passed through
 * formatHtmlPreview, placed into a string resource template and rendered with Html.fromHtml. Rows
 * are recycled through a CombinationViewHolder kept in the view's tag.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltania.model.LabeledText;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

public class CombinationAdapter extends BaseAdapter {
    private ArrayList<LabeledText> items;
    private LayoutInflater inflater;
    private Activity activity;

    public CombinationAdapter(ArrayList<LabeledText> items, Activity activity) {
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
        // Every row reports id 0, so the adapter offers no distinct row ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CombinationViewHolder holder;
        // The view lookups and the NORMAL typeface are set only on first inflation; a recycled
        // view already carries them and only has its text replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_depart_combination, parent, false);
            holder = new CombinationViewHolder(this);
            holder.nameView = convertView.findViewById(R.id.tv_combination_name);
            holder.nameView.setTypeface(null, Typeface.NORMAL);
            holder.contentView = convertView.findViewById(R.id.tv_content);
            holder.contentView.setTypeface(null, Typeface.NORMAL);
            holder.actionView = convertView.findViewById(R.id.tv_action);
            holder.actionView.setTypeface(null, Typeface.NORMAL);
            convertView.setTag(holder);

        } else {
            holder = (CombinationViewHolder) convertView.getTag();
        }
        LabeledText item = items.get(position);
        String combName = item.getHint();
        String content = item.getValue();
        // A value that compares equal to the empty string is replaced by a placeholder string
        // resource before it is truncated.
        if (VofficeUtils.equalsIgnoreCase(content, "")) {
            content = activity.getResources().getString(R.string.text_data_xml);
        }
        String action = item.getName();
        // Truncation runs before HTML formatting, so the 45-character limit applies to the raw
        // text, not to the markup added afterwards.
        combName = VofficeUtils.formatHtmlPreview(VofficeUtils.truncateText(combName, 45));
        // The template receives position + 1, so the first row is numbered 1.
        holder.nameView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_perform_name, position + 1, combName)));
        content = VofficeUtils.formatHtmlPreview(VofficeUtils.truncateText(content, 45));
        holder.contentView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_content_combeni, content)));
        action = VofficeUtils.formatHtmlPreview(VofficeUtils.truncateText(action, 45));
        holder.actionView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_action_combeni, action)));
        return convertView;
    }
}
