/*
 * Caches the four text views of one SubmissionsAdapter row, and keeps a reference back to that
 * adapter.
 */
package com.jalrolix.voffice.adapter;

import android.widget.TextView;

class SubmissionViewHolder {
	TextView performName;
	TextView submissionName;
	TextView actionText;
	TextView statusText;
	
	final SubmissionsAdapter owner;
	SubmissionViewHolder(SubmissionsAdapter owner) {
		this.owner = owner;
	}
}
