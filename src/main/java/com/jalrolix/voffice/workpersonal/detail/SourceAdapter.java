/*
 * Binds SourceItem rows into list views in one of two layouts, chosen once at construction.
 * getView hands off to getEditView when editMode is set, which shows only the source name.
 * Otherwise it hands off to getPerformView, which shows a numbered HTML-formatted title plus a
 * type line in parentheses. Both paths reuse a recycled view by reading the SourceViewHolder
 * stored in its tag, and create a holder only when they inflate a new row.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.app.Activity;
import android.content.res.Resources;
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

public class SourceAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Defaults to false, so the two-argument constructor always gives the perform layout. Nothing
     * in the class changes the flag after construction.
     */
    private boolean editMode = false;
    private ArrayList<SourceItem> items;
    private LayoutInflater inflater;

    public SourceAdapter(ArrayList<SourceItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public SourceAdapter(ArrayList<SourceItem> items, Activity activity, boolean editMode) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.editMode = editMode;
    }

    /**
     * The row number is position + 1, so the first row reads 1. The title fills the
     * str_task_tv_perform_name format with that number and a name cut by truncateText to 45, then
     * parses the result with Html.fromHtml.
     */
    View getPerformView(View view, ViewGroup viewGroup, int position) {
        SourceViewHolder viewHolder;
        TextView textView;
        StringBuilder stringBuilder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.layout_task_persion_item_source, viewGroup, false);
            viewHolder = new SourceViewHolder(this);
            viewHolder.nameView = view.findViewById(R.id.tv_name_source);
            viewHolder.typeView = view.findViewById(R.id.tv_type_source);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SourceViewHolder) view.getTag();
        }
        SourceItem sourceItem = this.items.get(position);
        // Typeface styles are reset on every bind so recycled rows do not keep an old style.
        viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
        viewHolder.typeView.setTypeface(null, Typeface.ITALIC);
        // Type "1" rows take their title from the type name instead of the source name and hide
        // the type line. Other types use the source name. For example, the row at position 2 with
        // type "4" gets number 3 in its title and "(" + type name + ")" below it.
        if (sourceItem.getSourceType().equals("1")) {
            viewHolder.nameView.setText(Html.fromHtml(this.activity.getResources().getString(R.string.str_task_tv_perform_name, new Object[]{Integer.valueOf(position + 1), VofficeUtils.truncateText(VofficeUtils.formatHtmlPreview(sourceItem.getSourceTypeName()), 45)})));
            // The other branch never sets visibility back, so a recycled row
            // hidden here stays hidden.
            viewHolder.typeView.setVisibility(View.GONE);
        } else {
            String name = sourceItem.getSourceName();
            textView = viewHolder.nameView;
            Resources resources = this.activity.getResources();
            int number = position + 1;
            int resId = R.string.str_task_tv_perform_name;
            Object[] args = new Object[]{Integer.valueOf(number), VofficeUtils.formatHtmlPreview(VofficeUtils.truncateText(name, 45))};
            textView.setText(Html.fromHtml(resources.getString(resId, args)));
            stringBuilder = new StringBuilder();
            stringBuilder.append("(");
            stringBuilder.append(sourceItem.getSourceTypeName());
            stringBuilder.append(")");
            viewHolder.typeView.setText(stringBuilder.toString());
        }
        return view;
    }

    /**
     * Edit rows show the plain source name with no number, no truncation and no HTML parsing. The
     * holder's typeView stays null in this layout.
     */
    View getEditView(View view, ViewGroup viewGroup, int position) {
        SourceViewHolder viewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_source_work_persional_edit, viewGroup, false);
            viewHolder = new SourceViewHolder(this);
            viewHolder.nameView = view.findViewById(R.id.tvSourceName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SourceViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(this.items.get(position).getSourceName());
        return view;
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
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (this.editMode) {
            view = getEditView(view, viewGroup, position);
        } else {
            view = getPerformView(view, viewGroup, position);
        }
        return view;
    }
}
