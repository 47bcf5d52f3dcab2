/*
 * Shows a dialog with a running seconds and hundredths counter and calls back when the counter
 * reaches limitSecond. showCountUp builds the dialog and starts CountUpTickTask on a Handler, and
 * that task reads and writes this object's timing fields. The keepOpen flag, read by the task,
 * decides whether the callback runs at the limit.
 */
package com.cydanix.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.core.listener.ActionListener;
import com.jalrolix.voffice.flc.R;

public class CountUpPopup {
	
	Dialog dialog;
	Context context;
	Handler handler;
	TextView messageText, okButton;
	TextView secondsText, milliText;
	ActionListener callback;
	boolean keepOpen;

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			// Removing the tick task stops the counter from updating views of a closed dialog.
			handler.removeCallbacks(tickTask);
		}
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
	
	public void setKeepOpen(boolean keepOpen) {
		this.keepOpen = keepOpen;
	}

	/**
	 * keepOpen is reset to false at the end of this method, so setKeepOpen has an effect only if
	 * it is called after showCountUp.
	 */
	public void showCountUp(Context c, ActionListener callback) {

		context = c;
		this.callback = callback;

		LayoutInflater inflater = LayoutInflater.from(c);
		View view = inflater.inflate(R.layout.popup_count_up, null);

		dialog = new Dialog(c, R.style.MyDialogTheme);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();

		dialog.setCancelable(true);

		dialog.getWindow().setGravity(android.view.Gravity.CENTER);

		messageText = (TextView) view.findViewById(R.id.tv_message);
		secondsText = (TextView) view.findViewById(R.id.tv_timer_second);
		milliText = (TextView) view.findViewById(R.id.tv_timer_minisecond);
		messageText.setText(Html.fromHtml((c.getResources().getString(R.string.document_cf_sign_doc))));
		okButton = (TextView) view.findViewById(R.id.tv_OK);
		okButton.setOnClickListener(new DialogDismissClickListener2(this));
		
		handler = new Handler();
		// The start is taken from uptimeMillis, which ignores wall-clock changes, and the first
		// tick is posted with no delay.
		startTime = SystemClock.uptimeMillis();
		handler.postDelayed(tickTask, 0);
		keepOpen = false;
	}

	long startTime = 0L;
	long elapsedTime = 0L;

	long baseTime = 0L;
	long totalTime = 0L;

	int limitSecond = 50;

	/**
	 * Built when the popup is constructed, so the same Runnable instance is both posted and
	 * removed.
	 */
	Runnable tickTask = new CountUpTickTask(this);
}
