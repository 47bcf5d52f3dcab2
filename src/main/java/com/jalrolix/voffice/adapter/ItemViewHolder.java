/*
 * Holds the title and icon views of one RecipientListAdapter row.
 */
package com.jalrolix.voffice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	TextView title;
	ImageView icon;
	
	final RecipientListAdapter owner;
	ItemViewHolder(RecipientListAdapter owner) {
		this.owner = owner;
	}
}
