/*
 * Click handler that closes its LogoutPopup.
 */
package com.cydanix.picker;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	final LogoutPopup owner;
	
	DismissClickListener2(LogoutPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
