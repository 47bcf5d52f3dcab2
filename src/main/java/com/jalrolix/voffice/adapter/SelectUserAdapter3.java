/*
 * Backs a staff picker list that keeps a selected flag on each StaffInfo and mirrors it into each
 * row's checkbox. Row and checkbox clicks go to RowClickListener and CheckOnClickListener, which
 * in MODE_MULTI call selectItem to leave exactly one item selected, and otherwise flip the item's
 * flag and report it to a picker dialog. The last chosen item is cached in selected and returned
 * by getSelected.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltania.model.StaffInfo;
import com.jalrolix.voffice.flc.R;
import com.weltania.view.UserViewHolder;
import com.app.core.listener.RequestCodes;

import java.util.ArrayList;
import java.util.List;

public class SelectUserAdapter3 extends BaseAdapter {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    List<StaffInfo> items = new ArrayList<StaffInfo>();
    Context context;
    LayoutInflater inflater;
    private boolean multiSelect;
    RequestCodes presenter;
    /**
     * 0 matches neither MODE_SINGLE nor MODE_MULTI until setMode is called, so the click listeners
     * take their non-multi branch and report to UserPickerDialog2.
     */
    int mode = 0;
    String filterText = "";
    private StaffInfo selected;

    /**
     * This constructor leaves presenter null and multiSelect false.
     */
    public SelectUserAdapter3(Context context, List<StaffInfo> users) {
        this.context = context;
        this.items = users;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public SelectUserAdapter3(Context context, List<StaffInfo> users, Boolean multiSelect, RequestCodes handler) {
        this.context = context;
        this.presenter = handler;
        // Boolean.TRUE.equals turns a null argument into false instead of failing on unboxing.
        this.multiSelect = Boolean.TRUE.equals(multiSelect);
        this.items = users;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    /**
     * Example: with three items, selectItem(1) sets item 1 to true, items 0 and 2 to false and
     * caches item 1; notifyDataSetChanged then rebinds the rows so their checkboxes follow. A
     * position outside the list clears every flag and leaves selected unchanged.
     */
    final void selectItem(int position) {//Chọn đơn

        //Tất cả về false
        for (int i = 0; i < items.size(); i++) {
            StaffInfo item = items.get(i);

            if (i == position) {
                //Nếu là item đc chọn
                item.setSelected(Boolean.TRUE);
                selected = items.get(i);
            } else {
                item.setSelected(Boolean.FALSE);
            }
        }
        notifyDataSetChanged();

    }

    public StaffInfo getSelected() {
        return selected;
    }

    /**
     * Only rows inflated after this call get the new value; recycled holders keep the setting they
     * received at inflation.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setSelected(StaffInfo selected) {
        this.selected = selected;
    }

    public void setFilter(String filter) {
        this.filterText = filter;
    }

    public void setMode(int mode) {
        this.mode = mode;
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
        UserViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selectuser_layout, null);
            holder = new UserViewHolder(context, convertView, presenter);
            holder.setMultiSelect(multiSelect);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        if (items.get(position).isSelected()) {
            holder.checkBox.setChecked(true);
            // In MODE_MULTI, binding a selected row refreshes the cached selection, so getSelected
            // follows the selected item once its row has been shown.
            if (mode == SelectUserAdapter3.MODE_MULTI) {
                selected = items.get(position);
            }
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.bind((StaffInfo) getItem(position), position);
        // New listeners are attached on every bind so recycled rows act on their current position.
        holder.checkBox.setOnClickListener(new CheckOnClickListener(this, position));
        holder.rowView.setOnClickListener(new RowClickListener(this, position));
        return convertView;
    }


}
