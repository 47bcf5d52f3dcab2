/*
 * Keeps one comment dialog in a static field. showComment closes any earlier dialog, then builds,
 * shows and sizes the new one. dismiss clears the field, so resize does nothing afterwards.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

/**
 * Shows one comment (HTML text) in a closable popup; a single static popup at a time.
 */
public class CommentPopup {
	static Dialog dialog;

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Width is 90% of the screen and height follows the content; calling it again after a rotation
	 * resizes to the new metrics.
	 */
	public static void resize(Context context) {
		if (dialog != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			dialog.getWindow().setLayout(dm.widthPixels * 90 / 100, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	public static void showComment(Context context, Activity activity, View.OnClickListener listener, String comment) {
		dismiss();
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_comment, null);
		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// The dialog is not cancelable, so back and outside taps do nothing by default, and keys
		// go to BackKeyListener3.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new BackKeyListener3());
		((TextView) view.findViewById(R.id.tv_message)).setText(Html.fromHtml(comment == null ? "" : comment));
		view.findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener2());
		dialog.show();
		resize(context);
		dialog.getWindow().setGravity(Gravity.CENTER);
	}
}
