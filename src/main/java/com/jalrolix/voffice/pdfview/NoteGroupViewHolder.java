/*
 * Holds the views of one note group row so NoteGroupAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.jalrolix.voffice.pdfview;

import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.linearlistview.LinearListView;

class NoteGroupViewHolder {
	final NoteGroupAdapter adapter;

	NoteGroupViewHolder(NoteGroupAdapter a) {
		adapter = a;
	}

	ExpandableLayout expandableLayout;
	ImageView stateIcon;
	TextView pageView, countView;
	LinearListView noteListView;
}
