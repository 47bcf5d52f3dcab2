/*
 * Popup list adapter that shows OrgUnit entries, handing each row's binding to a
 * DepartmentTreeItemView kept in the row's tag.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltania.model.OrgUnit;
import com.jalrolix.voffice.contact.DepartmentTreeItemView;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class DepartmentPopupAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<OrgUnit> items = new ArrayList <OrgUnit>();

	public DepartmentPopupAdapter(Context context, List<OrgUnit> items){
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows, so an adapter built with null
		// stays empty.
		return ((items != null && items.size() > 0) ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Returns the element itself; a null entry yields null, and an index outside the list
		// still throws.
		return items.get(position) != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartmentTreeItemView holder = null;
        if (convertView == null) {
            // Inflated without a parent view; a holder is created only for new views.
            convertView = inflater.inflate(R.layout.popup_depart_item, null);
            holder = new DepartmentTreeItemView(context, convertView);
            convertView.setTag(holder);
        } else
            holder = (DepartmentTreeItemView) convertView.getTag();
		// A null entry skips binding, so a recycled row keeps its previous content.
		if (getItem(position) != null) {
			holder.bindTreeNode((OrgUnit) getItem(position), position);
		}
		return convertView;
	}
}
