/*
 * Caches the three text views of one note row for NoteAdapter.
 */
package com.jalrolix.voffice.pdfview;

import android.widget.TextView;

class NoteViewHolder {
	final NoteAdapter adapter;

	NoteViewHolder(NoteAdapter a) {
		adapter = a;
	}

	TextView titleView;
	TextView timeView;
	TextView contentView;
}
