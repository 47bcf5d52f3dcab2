/*
 * A list adapter for coordinating units. Each TaskItem is shown as a row with its assigned-org
 * name rendered as HTML, an editable status field and a delete icon. Rows are recycled through
 * UnitItemHolder tags, and each bind records the holder on its TaskItem for AddTaskView to read on
 * submit. notifyDataSetChanged also raises the notified flag that AddTaskView reads and clears
 * when deciding whether to rebuild its perform-unit picker.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.flc.R;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UnitListAdapter extends BaseAdapter {
    /**
     * The same list object that the owner mutates; the adapter does not copy it.
     */
    List<TaskItem> items;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Raised on every notifyDataSetChanged and cleared only by callers through setNotified.
     */
    boolean notified = false;
    private ExpandableLayout expandableLayout;
    /**
     * Remembers the watcher attached to each EditText so that a recycled row can drop it. Weak
     * keys let discarded EditTexts be collected.
     */
    private final Map<EditText, TitleTextWatcher> titleWatchers = new WeakHashMap<EditText, TitleTextWatcher>();
    public UnitListAdapter(List<TaskItem> items, Activity activity,ExpandableLayout expandableLayout) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.expandableLayout = expandableLayout;

    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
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
    public View getView(int position, View view, ViewGroup parent) {
        UnitItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_item_unit_combination, parent, false);
            holder = new UnitItemHolder(this);
            holder.commentText = (TextView) view.findViewById(R.id.tv_comment1);
            holder.statusInput = (EditText) view.findViewById(R.id.ed_title_task_assign);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.icon_delete);
            view.setTag(holder);
        } else
            holder = (UnitItemHolder) view.getTag();
        holder.commentText.setText(Html.fromHtml(items.get(position).getOrgAssignName()));
        // The old watcher is removed before setText, and the new one is added only after it. As a
        // result, the programmatic text fires no watcher, and a recycled field stops reporting
        // edits under its previous position.
        TitleTextWatcher oldWatcher = titleWatchers.get(holder.statusInput);
        if (oldWatcher != null) {
            holder.statusInput.removeTextChangedListener(oldWatcher);
        }
        // Writes the stored label, or clears the field when the label is empty.
        if (items.get(position).getStatusLabel() != null && items.get(position).getStatusLabel().length() > 0) {
            holder.statusInput.setText(items.get(position).getStatusLabel());
        } else {
            holder.statusInput.setText("");
        }
        // A new delete and text listener is attached on every bind; the previous text watcher of a
        // reused EditText is removed first.
        holder.deleteIcon.setOnClickListener(new RemoveItemClickListener(this, position));
        TitleTextWatcher titleWatcher = new TitleTextWatcher(this, position);
        holder.statusInput.addTextChangedListener(titleWatcher);
        titleWatchers.put(holder.statusInput, titleWatcher);
        // Runs on every bind, because AddTaskView reads each item's holder when it submits the
        // task.
        items.get(position).setViewHolder(holder);
        return view;
    }

    @Override
    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
        notified = true;
        if (items.size() > 0) {
            if (!expandableLayout.s())
                expandableLayout.u();
        } else if (expandableLayout.s()) {

            expandableLayout.q();
        }
    }




}
