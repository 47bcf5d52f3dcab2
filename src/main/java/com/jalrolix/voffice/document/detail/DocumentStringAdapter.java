/*
 * List adapter that shows each string of a caller-owned list in its own row, rendered as HTML
 * through Html.fromHtml. The list is kept by reference, so edits to it appear once the view
 * refreshes.
 */
package com.jalrolix.voffice.document.detail;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

public class DocumentStringAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> items;
	private Context context;

	public DocumentStringAdapter(ArrayList<String> items,
			Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// A new row is inflated from item_lv and its holder is stored as the view tag, which the
		// else branch reads back for recycled rows.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_lv, parent, false);
			holder = new ItemHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_item_lv);

			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.titleView.setText(Html.fromHtml(items.get(position)));
		return convertView;
	}

}
