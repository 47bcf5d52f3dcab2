/*
 * Adapter that renders one page's notes as rows of title, time and content, reusing row views
 * through a holder stored as the view tag. It also installs the item click listener on the list,
 * which broadcasts the tapped note together with this adapter's page number.
 */
package com.jalrolix.voffice.pdfview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.artifex.mupdfdemo.DrawNoteObject;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

public class NoteAdapter extends BaseAdapter {


	ArrayList<DrawNoteObject> notes;
	Activity activity;
	private LayoutInflater inflater;
	LinearListView listView;
	/**
	 * Page the notes belong to, forwarded in the click broadcast.
	 */
	int pageNumber;

	public NoteAdapter(Activity activity,
							  ArrayList<DrawNoteObject> notes, LinearListView noteListView, int pageNumber) {

		this.notes = notes;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		listView = noteListView;
		this.pageNumber = pageNumber;
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows carry no stable id; every item reports 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NoteViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_item_note_child,
					parent, false);
			holder = new NoteViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv1);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv2);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv3);

			// The holder is kept as the tag so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (NoteViewHolder) convertView.getTag();
		}

		holder.titleView.setText(notes.get(position)
				.getTitle());
		holder.timeView.setText(notes.get(position)
				.getNoteTime());
		// Empty content hides the third line, so the row shows only title and time.
		if(notes.get(position).getContent().length() > 0){
			holder.contentView.setVisibility(View.VISIBLE);
		holder.contentView.setText(notes.get(position)
				.getContent());}
		else{
			holder.contentView.setVisibility(View.GONE);
		}
		
		// The click listener is set again on every row bind; with a null list view this adapter
		// handles no taps.
		if(listView != null)
		listView.setOnItemClickListener(new NoteItemClickListener(this));
		return convertView;
	}
	
}
