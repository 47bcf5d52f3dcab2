/*
 * Click handler that closes the shared CommentPopup2 popup for any clicked view.
 */
package com.cydanix.picker;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		CommentPopup2.dismiss();
	}
}
