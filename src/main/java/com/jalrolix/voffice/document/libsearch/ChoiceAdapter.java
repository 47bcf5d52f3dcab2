/*
 * Backs a list of choice rows: each row shows a ChoiceItem title and a check icon that is visible
 * only on the row whose index equals the stored selected position. Rows are recycled through a
 * ChoiceHolder kept in the view tag. The selection is read on every getView call, so a change made
 * with setSelectedPosition appears once the list binds its rows again.
 */
package com.jalrolix.voffice.document.libsearch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

public class ChoiceAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private int selectedPosition;

	private ArrayList<ChoiceItem> items;

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Does not redraw by itself. Visible rows keep their old icon until getView runs again, for
	 * example after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public ChoiceAdapter(Activity context, int selectedPosition,
			ArrayList<ChoiceItem> items) {
		this.items = items;
		this.selectedPosition = selectedPosition;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoiceHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.layout_item_choose_status, parent, false);
			holder = new ChoiceHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_item_choose);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.img_item_choose);
			convertView.setTag(holder);
		} else {
			holder = (ChoiceHolder) convertView.getTag();
		}
		holder.titleView.setText(items.get(position).getTitle());

		if (this.selectedPosition == position) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space, so titles stay aligned across selected and
			// unselected rows.
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
