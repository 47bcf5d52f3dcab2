/*
 * Turns a tap on a note row into a broadcast that carries the note and its page number to any
 * receiver listening for that action.
 */
package com.jalrolix.voffice.pdfview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linearlistview.LinearListView;
import com.linearlistview.LinearListView;

import java.io.Serializable;

class NoteItemClickListener implements LinearListView.OnItemClickListener {
	final NoteAdapter adapter;

	NoteItemClickListener(NoteAdapter a) {
		adapter = a;
	}

	@Override
	public void onItemClick(LinearListView parent, View view, int position, long id) {
		Bundle noteExtras = new Bundle();
		// The cast requires each note object to be Serializable.
		noteExtras.putSerializable("NoteObject",
				(Serializable) adapter.notes.get(position));
		Intent noteIntent = new Intent("broadCastClickNote");
		noteIntent.putExtras(noteExtras);
		noteIntent.putExtra("pageViewNote", adapter.pageNumber);
		adapter.activity.sendBroadcast(noteIntent);
	}
}
