/*
 * Caches the name, date, status and action views of one ProcessHistoryAdapter row, and keeps a
 * reference back to that adapter.
 */
package com.jalrolix.voffice.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

class ProcessHistoryViewHolder {
	TextView name;
	TextView date;
	TextView status;
	TextView action;
	ProgressBar progressBar;
	
	final ProcessHistoryAdapter owner;
	ProcessHistoryViewHolder(ProcessHistoryAdapter owner) {
		this.owner = owner;
	}
}
