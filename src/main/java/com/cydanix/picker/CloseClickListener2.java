/*
 * Click handler that dismisses the shared CommentPopup for any clicked view.
 */
package com.cydanix.picker;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		CommentPopup.dismiss();
	}
}
