/*
 * Holds the child views of one group row, stored in the row's tag so GroupUserSendAdapter can
 * rebind recycled rows without new lookups.
 */
package com.jalrolix.voffice.lib.common;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupUserSendViewHolder {
	final GroupUserSendAdapter adapter;
	public TextView nameView;
	public TextView statusView;
	public CheckBox toBox;
	public CheckBox ccBox;
	public LinearLayout layout;

	public GroupUserSendViewHolder(GroupUserSendAdapter adapter) {
		this.adapter = adapter;
	}
}
