/*
 * Builds a centred, title-less, cancelable dialog from the comment layout, sizes it to the screen,
 * and wires its touch areas and its cancel and submit buttons to listeners that hold this object.
 * The activity and dialog fields are set by show and read later by hideKeyboard, resizeDialog and
 * dismiss. So show must run first; the submit listener gets the callback and the activity to send
 * the typed reason.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.workpersonal.detail.SelectionCallback;

/**
 * Asks for the reason of a rejection; the trimmed reason goes to the callback, which sends it.
 */
public class RejectTaskDialog {
	/**
	 * Set on each show; supplies resources, display metrics and the input method service.
	 */
	Activity activity;
	/**
	 * Null until show runs; show replaces it with a new dialog on every call.
	 */
	Dialog dialog;
	/**
	 * Reason box that the submit listener reads.
	 */
	EditText commentEditText;

	/**
	 * The taskId parameter is not stored or passed on by this method.
	 */
	public void show(Activity activity, String taskId, SelectionCallback callback) {
		this.activity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_task_persion_comment, null);
		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.getWindow().setGravity(Gravity.CENTER);
		resizeDialog();
		view.findViewById(R.id.layout_filAll).setOnTouchListener(new DismissTouchListener(this));
		((TextView) view.findViewById(R.id.tv_title)).setText(activity.getResources().getString(R.string.title_reject_task));
		view.findViewById(R.id.tv_result_daipart_assign_persion).setOnTouchListener(new OwnerTouchListener(this));
		commentEditText = (EditText) view.findViewById(R.id.ed_result_daipart_assign_persion);
		view.findViewById(R.id.popup_update_cancel).setOnClickListener(new CancelClickListener(this));
		view.findViewById(R.id.popup_update_select).setOnClickListener(new RejectSubmitListener(this, callback, activity));
		dialog.show();
	}

	/**
	 * Does nothing if show has never run.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Reads dialog without a null check, so it expects show to have run; if nothing in the dialog
	 * has focus, the keyboard is left alone.
	 */
	public void hideKeyboard() {
		View view = dialog.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 90% of the width in portrait, 50% in landscape; the height wraps.
	 */
	public void resizeDialog() {
		if (dialog == null) {
			return;
		}
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// A width equal to the height counts as landscape, since only a strictly narrower width
		// picks 90.
		int percent = dm.widthPixels < dm.heightPixels ? 90 : 50;
		// Example: a 1080 by 1920 portrait screen gives 1080 * 90 / 100 = 972 pixels; a 1920 by
		// 1080 landscape screen gives 960.
		dialog.getWindow().setLayout(dm.widthPixels * percent / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
