/*
 * Caches the row layout, time and title views of one recycled search row, plus the adapter that
 * created it.
 */
package com.jalrolix.voffice.document.libsearch;

import android.widget.LinearLayout;
import android.widget.TextView;

class SearchResultHolder {
	LinearLayout itemLayout;
	TextView timeView;
	TextView titleView;
	final SearchResultAdapter adapter;

	SearchResultHolder(SearchResultAdapter owner) {
		adapter = owner;
	}
}
