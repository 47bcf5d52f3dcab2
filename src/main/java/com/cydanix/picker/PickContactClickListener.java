/*
 * Runs the contact pick through ContactPhotoPopup's static pickContact when the view is clicked.
 */
package com.cydanix.picker;

import android.view.View;

/**
 * The photo popup's OK: opens the phone's contact list to choose who gets the photo.
 */
final class PickContactClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		ContactPhotoPopup.pickContact();
	}
}
