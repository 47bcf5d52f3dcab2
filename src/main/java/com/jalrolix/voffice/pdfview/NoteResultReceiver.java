/*
 * Handles a broadcast that may carry a serialized DrawNoteObject under NoteObject and a
 * pageViewNote index. It opens the note dialog for the object, closes any note list dialog, and
 * moves both the reader view and the cover flow to the page.
 */
package com.jalrolix.voffice.pdfview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.artifex.mupdfdemo.DrawNoteObject;
import com.jalrolix.voffice.utils.VofficeUtils;

class NoteResultReceiver extends BroadcastReceiver {
	private final PdfViewerFragment host;

	NoteResultReceiver(PdfViewerFragment host) { this.host = host; }

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null) {
			Bundle extra = intent.getExtras();
			if(extra != null) {
				DrawNoteObject noteobject = (DrawNoteObject) extra.getSerializable("NoteObject");
				if(noteobject != null) {
					host.showNoteDialog(noteobject);
				}
			}
			if(host.noteListDialog != null) host.noteListDialog.dismiss();
			int pageViewNote = intent.getIntExtra("pageViewNote", -1);
			// Negative page numbers, or a missing extra that defaults to -1, leave the displayed
			// page unchanged.
			if(pageViewNote >= 0) {
				// When the page count is not above VofficeUtils.pageNumber, the index drops by
				// one: pageViewNote 3 with 5 pages and pageNumber 5 becomes 2.
				if(host.pdfCore != null && host.pdfCore.countPages() <= VofficeUtils.pageNumber) {
					pageViewNote = pageViewNote - 1;
				}
				// The reader view is moved only when it is on a different page.
				if(host.pdfReaderView != null && host.pdfReaderView.getDisplayedViewIndex() != pageViewNote) {
					host.pdfReaderView.setDisplayedViewIndex(pageViewNote);
				}
				if(host.coverFlow != null) {
					host.coverFlow.setSelection(pageViewNote, true);
				}
			}
		}
	}
}
