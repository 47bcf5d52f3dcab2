/*
 * Builds and shows a modal alert that holds one message and one button, meant to be posted to a UI
 * thread as a Runnable. It stores the dialog and both text views in the static fields of
 * DelayedDialogHelper, so that class and this task share one dialog at a time. The caller's
 * listener is attached to the button, and nothing else closes the dialog.
 */
package com.cydanix.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

final class AlertPopupTask implements Runnable {
	final Context context;
	final String message;
	final String okText;
	final View.OnClickListener okListener;

	AlertPopupTask(Context context, String message, String okText, View.OnClickListener okListener) {
		this.context = context;
		this.message = message;
		this.okText = okText;
		this.okListener = okListener;
	}

	@Override
	public void run() {
		// The static dialog field is about to be overwritten, so any earlier dialog is closed
		// first rather than being left on screen with no reference to it.
		DelayedDialogHelper.dismiss();

		LayoutInflater inflater = LayoutInflater.from(context);
		View alertView = inflater.inflate(R.layout.popup_alert, null);

		DelayedDialogHelper.dialog = new Dialog(context, R.style.MyDialogTheme);
		DelayedDialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DelayedDialogHelper.dialog.setContentView(alertView);
		DelayedDialogHelper.dialog.show();

		// Back presses and outside touches cannot close the alert, so the button listener is the
		// way out.
		DelayedDialogHelper.dialog.setCancelable(false);

		DelayedDialogHelper.dialog.getWindow().setGravity(android.view.Gravity.CENTER);

		// The message goes into tv_message and the button label into tv_OK, under the helper's
		// field names titleView and messageView.
		DelayedDialogHelper.titleView = (TextView) alertView.findViewById(R.id.tv_message);
		DelayedDialogHelper.messageView = (TextView) alertView.findViewById(R.id.tv_OK);

		DelayedDialogHelper.titleView.setText(message);
		DelayedDialogHelper.messageView.setText(okText);
		DelayedDialogHelper.messageView.setOnClickListener(okListener);
	}
}
