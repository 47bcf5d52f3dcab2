/*
 * Caches the views of one conclusion row so ConclusionAdapter can rebind them without repeating
 * the findViewById lookups, and keeps a reference back to that adapter.
 */
package com.jalrolix.voffice.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

class ConclusionViewHolder {
	TextView title;
	TextView assignDepart;
	TextView receivedDepart;
	TextView time;
	TextView result;
	TextView status;
	ProgressBar progressBar;
	TextView percent;
	TextView overdate;
	TextView contentTitle;
	
	final ConclusionAdapter owner;
	ConclusionViewHolder(ConclusionAdapter owner) {
		this.owner = owner;
	}
}
