/*
 * Keeps the child views of one UserAdapter row in the row's tag so a recycled row is rebound
 * without new lookups.
 */
package com.jalrolix.voffice.lib.common;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UserViewHolder {
	final UserAdapter adapter;

	public TextView nameView;
	public TextView statusView;
	public CheckBox toBox;
	public CheckBox ccBox;
	public LinearLayout layout;

	public UserViewHolder(UserAdapter adapter) {
		this.adapter = adapter;
	}
}
