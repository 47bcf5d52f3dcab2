/*
 * Shows a non-cancelable confirmation dialog with a message, a close button and a confirm button.
 * The caller's listener runs on confirm, while close and back both go through dismiss, which also
 * clears the dialog reference.
 */
package com.cydanix.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

public class LogoutPopup {

	public Dialog dialog;

	// Broadcast Receiver
	public String broadcastAction = "com.jalrolix.voffice.BROADCAST";

	public TextView messageText, closeButton, confirmButton;

	public LinearLayout logoutLayout;

	public void show(Context c, View.OnClickListener onLogout, String message) {
		LayoutInflater inflater = LayoutInflater.from(c);
		View view = inflater.inflate(R.layout.popup_logout, null);

		dialog = new Dialog(c, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Outside taps cannot cancel the dialog, and the back key is handled by the key listener
		// set below.
		dialog.setCancelable(false);
		dialog.show();

		messageText = (TextView) view.findViewById(R.id.tv_message);
		logoutLayout = (LinearLayout) view.findViewById(R.id.ll_logout);
		closeButton = (TextView) view.findViewById(R.id.tv_close);
		confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
		confirmButton.setText(c.getResources().getString(R.string.OK));

		messageText.setText(message);
		logoutLayout.setVisibility(View.VISIBLE);

		closeButton.setOnClickListener(new DismissClickListener2(this));
		confirmButton.setOnClickListener(onLogout);

		// This listener consumes every key, and back closes the popup through dismiss.
		dialog.setOnKeyListener(new BackKeyDismissListener2(this));
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the reference makes later dismiss calls no-ops, including the repeat call
			// from a second back event.
			dialog = null;
		}
	}
}
