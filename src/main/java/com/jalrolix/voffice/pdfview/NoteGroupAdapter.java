/*
 * Adapter that lists note groups, one per page, with each row an expandable section headed by a
 * page label and a note count. Binding a row attaches a fresh icon listener, calls the layout's u
 * method, and fills a nested NoteAdapter with that group's notes. Each group's note list is
 * therefore rebuilt on every bind.
 */
package com.jalrolix.voffice.pdfview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.artifex.mupdfdemo.ListDrawNoteObject;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class NoteGroupAdapter extends BaseAdapter {


	List<ListDrawNoteObject> noteGroups ;
	private Activity activity;
	private LayoutInflater inflater;
	LinearListView listView;
	/**
	 * When true, the page label shows one more than the stored page; for example, stored page 0
	 * shows as page 1.
	 */
	boolean showPageNumber;
	
	public NoteGroupAdapter(Activity activity,
							  ArrayList<ListDrawNoteObject> groups, LinearListView noteListView, boolean showPageNumber) {

		noteGroups  = groups;

		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		listView = noteListView;
		this.showPageNumber = showPageNumber;
	}

	@Override
	public int getCount() {
		return noteGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return noteGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// No stable ids; every group reports 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NoteGroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_item_list_note,
					parent, false);
			holder = new NoteGroupViewHolder(this);
			holder.expandableLayout = (ExpandableLayout) convertView
					.findViewById(R.id.ex_list_note);
			holder.noteListView = (LinearListView) convertView
					.findViewById(R.id.lv_file_document_detail);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.img_state_fileattach);
			holder.pageView = (TextView) convertView
					.findViewById(R.id.sellador_fileattach);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_attach_count);

			convertView.setTag(holder);
		} else {
			holder = (NoteGroupViewHolder) convertView.getTag();
		}

		// A fresh listener is bound each time because a recycled row may now show a different
		// position.
		holder.expandableLayout
				.t(new ExpandStateListener(this, position, holder));
		holder.expandableLayout.u();

		if(showPageNumber){
			holder.pageView.setText((activity.getResources().getString(
					R.string.title_page)
					+ (noteGroups.get(position).getPage() + 1)));
		}else{
			holder.pageView.setText((activity.getResources().getString(
				R.string.title_page)
				+ (noteGroups.get(position).getPage())));
		}
		// Count in parentheses: for example, three notes give " (3)".
		holder.countView.setText(" ("
				+ noteGroups.get(position).getArrayListDrawNote().size()
				+ ")");
			// A new NoteAdapter is created on every bind and receives the group's raw stored page,
			// not the shifted value shown in the label.
			NoteAdapter adapter = new NoteAdapter(activity, noteGroups.get(position).getArrayListDrawNote(), holder.noteListView, noteGroups.get(position).getPage());
			holder.noteListView.setAdapter(adapter);
		return convertView;
	}
	
}
