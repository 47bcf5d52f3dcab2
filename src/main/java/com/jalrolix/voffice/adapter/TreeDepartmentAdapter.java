/*
 * Adapter for a department tree list that delegates each row to a TreeDepartmentView created with
 * the RequestCodes listener and stored in the row's tag. Binding passes the node, the checked
 * flag, the position and the optional ViewClickListener callback.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltania.view.TreeDepartmentView;
import com.weltania.model.DepartmentNode;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ViewClickListener;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class TreeDepartmentAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<DepartmentNode> items = new ArrayList <DepartmentNode>();
	/**
	 * Passed to every bind; the constructors do not assign it, so it stays false.
	 */
	Boolean checked = false;
	RequestCodes listener;
    ViewClickListener callback;
	/**
	 * Leaves callback null, so rows are bound with a null callback.
	 */
	public TreeDepartmentAdapter(Context context, RequestCodes listener, List<DepartmentNode> items,Boolean checked){
		this.context = context;
		this.items = items;
		this.listener = listener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    public TreeDepartmentAdapter(Context context, RequestCodes listener, List<DepartmentNode> items,Boolean checked, ViewClickListener callback){
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
    }

	@Override
	public int getCount() {
		// Null and empty lists both give zero rows.
		return ((items != null && items.size() > 0) ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry, or null for a null entry; indexes outside the list still throw.
		return items.get(position) != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeDepartmentView holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.treedepartment_item, null);
            holder = new TreeDepartmentView(context, convertView, listener);
            convertView.setTag(holder);
        } else
            holder = (TreeDepartmentView) convertView.getTag();
		// Null entries are not bound, so a recycled row keeps its earlier content.
		if (getItem(position) != null) {
			holder.bind((DepartmentNode) getItem(position), checked, position, callback);
		}
		return convertView;
	}
}
