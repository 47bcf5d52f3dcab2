/*
 * Lists ContactInfo entries in rows inflated from popup_depart_item, passing each row's binding to
 * a DepartTreeRowView that also receives the RequestCodes presenter. The list is kept by reference
 * and read on every call, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltania.model.ContactInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.DepartTreeRowView;
import com.app.core.listener.RequestCodes;

import java.util.List;

public class DepartmentItemAdapter extends BaseAdapter {
    List<ContactInfo> items;
    Context context;
    LayoutInflater inflater;
    RequestCodes presenter;

    public DepartmentItemAdapter(Context context, List<ContactInfo> nodes, RequestCodes presenter) {
        this.context = context;
        this.presenter = presenter;
        items = nodes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list yields a count of 0.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A null element yields null, which getView uses to skip binding that row.
        if (items.get(position) != null) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        DepartTreeRowView holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout parameters of the row's XML root are
            // not applied.
            convertView = inflater.inflate(R.layout.popup_depart_item, null);
            holder = new DepartTreeRowView(context, convertView, presenter);
            convertView.setTag(holder);
        } else {
            holder = (DepartTreeRowView) convertView.getTag();
        }
        if (getItem(position) != null) {
            // The holder receives the position along with the item.
            holder.bindItem((ContactInfo) getItem(position), position);
        }
        return convertView;
    }
}
