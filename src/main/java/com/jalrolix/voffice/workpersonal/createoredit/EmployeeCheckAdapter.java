/*
 * List adapter for unit rows that keeps each row's check state in the TaskItem's completed flag.
 * It does not keep a separate selection list, so the caller reads the choice back from its own
 * items. Rows reuse the personal-choice layout with its extra views hidden.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.work.TaskItem;

import java.util.List;

/**
 * Unit rows with a check mark; a unit counts as chosen while its completed flag is set, and a
 * tap on the row toggles it.
 */
public class EmployeeCheckAdapter extends BaseAdapter {
    /**
     * The caller's list, kept by reference and never null here; completed flags are changed in
     * place.
     */
    private final List<TaskItem> units;
    private final Context context;

    public EmployeeCheckAdapter(List<TaskItem> units, Context context) {
        this.units = units;
        this.context = context;
    }

    /**
     * Unchecks every unit and redraws, so the caller's TaskItems all end with completed false.
     */
    public void clearSelection() {
        for (TaskItem unit : units) {
            unit.setCompleted(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public Object getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Extra views are hidden only at inflation; recycled rows keep them hidden because this
        // adapter never shows them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_choose_personal, parent, false);
            convertView.findViewById(R.id.tv_email).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_sdt).setVisibility(View.GONE);
            convertView.findViewById(R.id.icon_delete).setVisibility(View.GONE);
        }
        final TaskItem unit = units.get(position);
        ((TextView) convertView.findViewById(R.id.title_item_choose)).setText(unit.getOrgAssignName());
        ((ImageView) convertView.findViewById(R.id.img_item_choose)).setImageResource(
                unit.isCompleted() ? com.artifex.mupdfdemo.R.drawable.ic_check : R.drawable.ic_uncheck);
        // A new listener is attached on every bind and captures this row's unit, so a recycled
        // view always toggles the unit it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit.setCompleted(!unit.isCompleted());
                // Redraws so the check icon follows the flipped flag.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
