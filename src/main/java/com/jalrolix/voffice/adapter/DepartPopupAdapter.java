/*
 * Lists Region entries as rows of the popup_depart_item layout, each bound by a DepartmentItemView
 * that also gets the RequestCodes callback. The DepartmentItemView is kept as the row's tag so
 * recycled rows reuse it, and bind receives both the region and its position.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.core.listener.RequestCodes;
import com.weltania.model.Region;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.DepartmentItemView;

import java.util.List;

public class DepartPopupAdapter extends BaseAdapter {

    // Declare Variables
    Context context;
    List<Region> departments;
    LayoutInflater inflater;
    RequestCodes callback;

    public DepartPopupAdapter(Context context, List<Region> departments,
                              RequestCodes callback) {
        this.context = context;
        this.departments = departments;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so the list view never calls getItem or getView on a
        // null list.
        if (departments != null && departments.size() > 0) {
            return departments.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A null entry returns null, and getView then skips binding it.
        if (departments.get(position) != null) {
            return departments.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentItemView holder = null;
        View rowView = null;
        if (convertView == null) {
            // Inflated with no parent, so layout params on the layout's root are not applied.
            rowView = inflater.inflate(R.layout.popup_depart_item, null);
            holder = new DepartmentItemView(context, rowView, callback);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (DepartmentItemView) convertView.getTag();
        }
        // When the region is null nothing is bound, and a recycled row keeps whatever it last
        // showed.
        if (getItem(position) != null) {
            holder.bind((Region) getItem(position), position);
        }
        return rowView;
    }

}
