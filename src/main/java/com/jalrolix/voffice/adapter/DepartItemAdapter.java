/*
 * Lists ReportType entries as rows of the popup_depart_item layout, each bound by a TreeNodeView
 * that also gets the RequestCodes callback. The TreeNodeView is kept as the row's tag so recycled
 * rows reuse it, and bindNode receives both the entry and its position.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.core.listener.RequestCodes;
import com.weltania.model.ReportType;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.TreeNodeView;

import java.util.List;

public class DepartItemAdapter extends BaseAdapter {

    // Declare Variables
    Context context;
    List<ReportType> items;
    LayoutInflater inflater;
    RequestCodes callback;

    public DepartItemAdapter(Context context, List<ReportType> items,
                             RequestCodes callback) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so the list view never calls getItem or getView on a
        // null list.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A null entry returns null, and getView then skips binding it.
        if (items.get(position) != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNodeView holder = null;
        View rowView = null;
        if (convertView == null) {
            // Inflated with no parent, so layout params on the layout's root are not applied.
            rowView = inflater.inflate(R.layout.popup_depart_item, null);
            holder = new TreeNodeView(this.context, rowView, callback);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (TreeNodeView) convertView.getTag();
        }
        // When the entry is null nothing is bound, and a recycled row keeps whatever it last
        // showed.
        if (getItem(position) != null) {
            holder.bindNode((ReportType) getItem(position), position);
        }
        return rowView;
    }

}
