/*
 * Lists DocumentInfo entries by content for recipient picking, each with a status line and to and
 * cc controls. The superclass starts with its own empty list, so nothing shows until UserFilter
 * publishes, filling that list and filteredItems with the same entries so the count and getView's
 * index agree. Taps go through the User click listeners, which set the entry's flags and pass it
 * to the OnRecipientAddedListener.
 */
package com.jalrolix.voffice.lib.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.prilaria.list.DocumentInfo;

import java.util.ArrayList;

public class UserAdapter extends ArrayAdapter<DocumentInfo> {
	Context activity;
	ArrayList<DocumentInfo> filteredItems;
	ArrayList<DocumentInfo> allItems;
	OnRecipientAddedListener listener;

	private ArrayList<DocumentInfo> items;
	private int layoutResId;

	Filter filter = new UserFilter(this);

	public UserAdapter(Context activity, int layoutResId,
					   ArrayList<? extends DocumentInfo> items,
					   OnRecipientAddedListener listener) {

		// No list is passed, so the superclass counts an empty list of its own rather than items.
		super(activity, layoutResId);
		this.items = (ArrayList<DocumentInfo>) items;
		this.layoutResId = layoutResId;

		// Shallow clone searched by UserFilter; getView reads filteredItems, not items.
		allItems = (ArrayList<DocumentInfo>) items.clone();
		filteredItems = new ArrayList<DocumentInfo>();
		this.listener = listener;
		this.activity = activity;
	}

	public void setItems(ArrayList<DocumentInfo> items) {
		this.items = items;
		allItems = (ArrayList<DocumentInfo>) items.clone();
		filteredItems = new ArrayList<DocumentInfo>();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder viewHolder = null;
		View view = convertView;

		if (view == null) {
			viewHolder = new UserViewHolder(this);

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layoutResId, null);

			viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name_GroupUserSend);
			viewHolder.statusView = (TextView) view.findViewById(R.id.tv_status_group);
			viewHolder.toBox = (CheckBox) view.findViewById(R.id.cb_GroupUserSend_to);
			viewHolder.ccBox = (CheckBox) view.findViewById(R.id.cb_GroupUserSend_cc);
			viewHolder.layout = (LinearLayout) view.findViewById(R.id.layout_group);

			view.setTag(viewHolder);

		} else {
			viewHolder = (UserViewHolder) view.getTag();
		}

		// Relies on filteredItems being at least as long as the superclass count, which UserFilter
		// keeps equal when it publishes.
		DocumentInfo item = filteredItems.get(position);

		viewHolder.nameView.setText(item.getContent());
		viewHolder.statusView.setVisibility(View.VISIBLE);

		// Expanded entries show the plain-text department string; others get empty text, clearing
		// what a recycled row held.
		if (item.isExpanded()) {
			viewHolder.statusView.setText(
					activity.getResources().getString(R.string.doc_send_getlistdepart_nohtml));
		} else {
			viewHolder.statusView.setText("");
		}

		// The row and the to box set the same flags and the cc box the opposite ones, as the User
		// click listeners show.
		viewHolder.layout.setOnClickListener(new UserLayoutClickListener(this, item));
		viewHolder.toBox.setOnClickListener(new UserToClickListener(this, item));
		viewHolder.ccBox.setOnClickListener(new UserCcClickListener(this, item));

		return view;
	}
}
