/*
 * Dismisses whatever dialog the activity's assignDialog field holds at the moment of the click,
 * not a dialog captured at construction.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final RatingWorkActivity activity;

	DismissDialogListener(RatingWorkActivity ratingWorkActivity) {
		activity = ratingWorkActivity;
	}

	@Override
	public void onClick(View view) {
		activity.assignDialog.dismiss();
	}
}
