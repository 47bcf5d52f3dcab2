/*
 * Long-press handler for the detail screen's message button: it shows the sendmessage string as a
 * toast above the pressed view and returns true so the press is consumed.
 */
package com.jalrolix.voffice.contact;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class MessageLongClickListener implements View.OnLongClickListener {
	final ContactDetailActivity activity;

	MessageLongClickListener(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		VofficeUtils.showToastAboveView(activity,activity.getResources().getString(R.string.sendmessage),v);
		return true;
	}
}
