/*
 * Shows search hits as numbered rows with title and time. Rows whose read status is "0" get a gray
 * background with the common title colour, and all others get white with black text. Views are
 * reused through a SearchResultHolder stored in the row's tag. setItems swaps the whole list and
 * asks the list view to redraw.
 */
package com.jalrolix.voffice.document.libsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	List<SearchResult> items;
	Context context;
	int position;
	LayoutInflater inflater;

	public SearchResultAdapter(Context context,
			List<SearchResult> listSearch) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = listSearch;
	}
	
	public void setItems(List<SearchResult> listSearch) {
		this.items = listSearch;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both yield zero rows, so getView is not asked to read a
		// missing list.
		if (this.items != null && this.items.size() > 0) {
			return this.items.size();
		}
		return 0;
	}
	@Override
	public Object getItem(int position) {
		// Returns the stored entry; the result is null only when the list holds null at that
		// index.
		if (this.items.get(position) != null) {
			return this.items.get(position) ;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when setItems reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchResultHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_of_search, null);
			viewHolder = new SearchResultHolder(this);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitleMeeting);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tvFromtime);
			viewHolder.itemLayout = (LinearLayout) convertView .findViewById(R.id.ll_item_search);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchResultHolder) convertView.getTag();
		}

		// Numbering is one-based: position 0 is shown as "1. " before the title.
		viewHolder.titleView.setText(	(position + 1) + ". "	+ items.get(position).getTitle());
		viewHolder.timeView.setText(items.get(position).getTime());

		// getReadStatus must not be null here; the empty default of SearchResult falls into the
		// white branch.
		if (items.get(position).getReadStatus().equals("0")) {
			viewHolder.itemLayout.setBackgroundResource(R.color.COLOR_gray);
			viewHolder.titleView.setTextColor(context.getResources().getColor(
					R.color.TextColorTitleCommon));
		} else {
			viewHolder.itemLayout.setBackgroundResource(R.color.WHITE_COLOR);
			viewHolder.titleView.setTextColor(context.getResources().getColor(
					R.color.black));
		}
		return convertView;
	}

}
