/*
 * Passes every touch on its view to dialogHelper as the ll_see_more id and returns false, so the
 * view still handles the event itself.
 */
package com.jalrolix.voffice.document.detail;

import android.view.MotionEvent;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class SeeMoreTouchListener implements View.OnTouchListener{
	final DocumentDetailActivity activity;
	SeeMoreTouchListener(DocumentDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.dialogHelper.handleTouch(R.id.ll_see_more);
		return false;
	}
}
