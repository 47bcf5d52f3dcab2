/*
 * Holds the four text views of one work list row, along with its adapter.
 */
package com.jalrolix.voffice.work;

import android.widget.TextView;

class ViewHolder {
	TextView titleView, subtitleView, timeView, statusView;
	final WorkListAdapter adapter;
	
	ViewHolder(WorkListAdapter adapter) {
		this.adapter = adapter;
	}
}
