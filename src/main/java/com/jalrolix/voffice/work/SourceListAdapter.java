/*
 * Adapter that shows a list of sources in one of two row layouts, chosen once by the constructor's
 * edit flag. getView sends every row to the matching binder. Each binder inflates its layout only
 * when no recycled view is given, and stores a view holder in the tag for reuse. The list is kept
 * by reference, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.workpersonal.detail.SourceItem;

import java.util.ArrayList;

public class SourceListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The mode is fixed for the adapter's life, so recycled views always come from the same binder
     * and hold that binder's holder.
     */
    private boolean editMode = false;
    private ArrayList<SourceItem> items;
    private LayoutInflater inflater;

    public SourceListAdapter(ArrayList<SourceItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public SourceListAdapter(ArrayList<SourceItem> items, Activity activity, boolean edit) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.editMode = edit;
    }

    View bindDetailView(View v, ViewGroup parent, int pos) {
        TaskItemViewHolder viewHolder;
        // Inflates only when there is no view to reuse; otherwise the holder stored in the tag
        // saves the view lookups.
        if (v == null) {
            v = inflater.inflate(R.layout.layout_task_persion_item_source, parent, false);
            viewHolder = new TaskItemViewHolder(this);
            viewHolder.nameView = v.findViewById(R.id.tv_name_source);
            viewHolder.detailView = v.findViewById(R.id.tv_type_source);
            v.setTag(viewHolder);
        } else {
            viewHolder = (TaskItemViewHolder) v.getTag();
        }
        SourceItem item = this.items.get(pos);
        // Typefaces are set on every bind, not only on inflate, so a reused view gets the same
        // styling each time.
        viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
        viewHolder.detailView.setTypeface(null, Typeface.ITALIC);
        String srcName = item.getSourceName();
        // The row number is pos + 1, so the first row is numbered 1; the name goes through
        // truncateText with limit 45 and then formatHtmlPreview before the whole string is parsed
        // as HTML.
        viewHolder.nameView.setText(Html.fromHtml(activity.getResources()
                .getString(R.string.str_task_tv_perform_name, pos + 1,
                        VofficeUtils.formatHtmlPreview(VofficeUtils.truncateText(srcName,
                                45)))));
        // The type name is wrapped in parentheses, e.g. "(Meeting)".
        viewHolder.detailView.setText(Html.fromHtml(activity.getResources().getString(
                R.string.str_task_tv_date_update_process,
                "(" + item.getSourceTypeName() + ")")));
        return v;
    }

    View bindEditView(View v, ViewGroup parent, int pos) {
        TaskItemViewHolder viewHolder;
        if (v == null) {
            v = inflater.inflate(R.layout.item_source_work_persional_edit, parent, false);
            viewHolder = new TaskItemViewHolder(this);
            viewHolder.nameView = v.findViewById(R.id.tvSourceName);
            v.setTag(viewHolder);
        } else {
            viewHolder = (TaskItemViewHolder) v.getTag();
        }
        SourceItem item = this.items.get(pos);
        viewHolder.nameView.setText(item.getSourceName());
        return v;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        return this.editMode ? this.bindEditView(v, parent, pos) : this.bindDetailView(v, parent,
                pos);
    }
}
