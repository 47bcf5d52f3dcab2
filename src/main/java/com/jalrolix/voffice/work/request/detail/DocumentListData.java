/*
 * Touch listener that hides the update dialog's keyboard and returns false, so the touched view
 * still handles the event normally.
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.MotionEvent;
import android.view.View;

class DocumentListData implements View.OnTouchListener {
	final UpdateCommentDialog updateDialog;

	DocumentListData(UpdateCommentDialog updateDialog) {
		this.updateDialog = updateDialog;
	}

	public boolean onTouch(View v, MotionEvent event) {
		updateDialog.hideKeyboard();
		return false;
	}
}
