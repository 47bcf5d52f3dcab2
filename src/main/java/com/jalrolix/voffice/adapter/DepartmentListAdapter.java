/*
 * Lists RegionTreeNode entries in rows inflated from popup_depart_item, with each row's binding
 * done by a DepartTreeItemView that also holds the RequestCodes presenter. The node list is kept
 * by reference and read on every call, so caller changes show up after notifyDataSetChanged.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltania.model.RegionTreeNode;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.DepartTreeItemView;
import com.app.core.listener.RequestCodes;

import java.util.List;

public class DepartmentListAdapter extends BaseAdapter {
    List<RegionTreeNode> items;
    Context context;
    LayoutInflater inflater;
    RequestCodes presenter;

    public DepartmentListAdapter(Context context, List<RegionTreeNode> nodes, RequestCodes presenter) {
        this.context = context;
        this.presenter = presenter;
        items = nodes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Both a null list and an empty one give a count of 0.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A null node comes back as null, and getView then leaves that row unbound.
        if (items.get(position) != null) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        DepartTreeItemView holder;
        if (convertView == null) {
            // With a null parent the row's XML root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.popup_depart_item, null);
            holder = new DepartTreeItemView(context, convertView, presenter);
            convertView.setTag(holder);
        } else {
            holder = (DepartTreeItemView) convertView.getTag();
        }
        if (getItem(position) != null) {
            holder.bindItem((RegionTreeNode) getItem(position), position);
        }
        return convertView;
    }
}
