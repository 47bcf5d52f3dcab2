/*
 * Adapter for a department tree list using the treedepartment_tocc_item layout. Each row is a
 * DepartTreeRow built with the RequestCodes listener and kept in the row's tag. It is bound with
 * the TreeNode, the checked flag, the position and a ViewSelectionListener.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltania.view.DepartTreeRow;
import com.weltania.model.TreeNode;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ViewSelectionListener;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class TreeToccAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<TreeNode> items = new ArrayList <TreeNode>();
	/**
	 * Passed to every bind and never assigned by the constructor, so it stays false.
	 */
	Boolean checked = false;
	RequestCodes listener;
    ViewSelectionListener callback;
	public TreeToccAdapter(Context context, RequestCodes listener, List<TreeNode> items,Boolean checked, ViewSelectionListener callback){
		this.context = context;
		this.items = items;
		this.listener = listener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
	}

	@Override
	public int getCount() {
		// Null and empty lists both count as zero rows.
		return ((items != null && items.size() > 0) ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return items.get(position) != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartTreeRow holder = null;
        if (convertView == null) {
            // Inflated without a parent view; a holder is made only for new views.
            convertView = inflater.inflate(R.layout.treedepartment_tocc_item, null);
            holder = new DepartTreeRow(context, convertView, listener);
            convertView.setTag(holder);
        } else
            holder = (DepartTreeRow) convertView.getTag();
		// The null check goes through getItem, then binding reads the list directly; null entries
		// leave the recycled row unchanged.
		if (getItem(position) != null) {
			holder.bind((TreeNode) items.get(position), checked, position, callback);
		}
		return convertView;
	}
}
