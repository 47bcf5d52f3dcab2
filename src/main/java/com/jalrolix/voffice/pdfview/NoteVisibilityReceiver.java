/*
 * On any broadcast, shows the note list button when VofficeUtils.noteObjects is non-empty and
 * hides it otherwise. When the button is shown, the page adapter is also refreshed with
 * VofficeUtils.pageNumber.
 */
package com.jalrolix.voffice.pdfview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class NoteVisibilityReceiver extends BroadcastReceiver {
	private final PdfViewerFragment host;

	NoteVisibilityReceiver(PdfViewerFragment host) { this.host = host; }

	@Override
	public void onReceive(Context context, Intent intent) {
		if(host.listNoteButton != null && VofficeUtils.noteObjects != null && VofficeUtils.noteObjects.size() > 0) {
			host.listNoteButton.setVisibility(View.VISIBLE);
			if(host.pageAdapter != null) {
				host.pageAdapter.setFilePagePhysical(VofficeUtils.pageNumber);
				host.pageAdapter.notifyDataSetChanged();
			}
			if(host.pdfReaderView != null) {
				// Sets the current index again, so the reader stays on the same page while its
				// view is re-applied.
				host.pdfReaderView.setDisplayedViewIndex(host.pdfReaderView.getDisplayedViewIndex());
			}
		} else if(host.listNoteButton != null) {
			host.listNoteButton.setVisibility(View.GONE);
		}
	}
}
