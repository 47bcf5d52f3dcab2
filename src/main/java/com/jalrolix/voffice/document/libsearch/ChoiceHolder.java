/*
 * Caches the title and check views of one recycled choice row, together with the adapter that
 * created it.
 */
package com.jalrolix.voffice.document.libsearch;

import android.widget.ImageView;
import android.widget.TextView;

class ChoiceHolder {
	TextView titleView;
	ImageView checkIcon;
	final ChoiceAdapter adapter;
	
	ChoiceHolder(ChoiceAdapter owner) {
		adapter = owner;
	}
}
