/*
 * Builds a centered, untitled dialog from an inflated layout and keeps both the dialog and its
 * year field in static fields, so later hide and show calls act on the most recent dialog. All
 * four buttons (left, right, close, confirm) share the one listener the caller passes in, which
 * gets every click and can read the typed year from yearEdit.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

/**
 * Year picker held in static fields; the caller's listener handles the arrows, confirm and close.
 */
public class YearPickerDialog {
	/**
	 * Replaced on each showYearPicker call and null before the first, which is why hide and show
	 * check for null.
	 */
	public static Dialog dialog;
	public static EditText yearEdit;

	public static void hide() {
		if (dialog != null) {
			dialog.hide();
		}
	}

	public static void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public static void showYearPicker(Context c, Activity activity, String year, View.OnClickListener onClickListener) {
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_year_picker, null);
		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(android.view.Gravity.CENTER);
		yearEdit = (EditText) view.findViewById(R.id.edt_year);
		// The year string is shown exactly as given; nothing here parses or checks it.
		yearEdit.setText(year);
		((ImageButton) view.findViewById(R.id.imbt_left)).setOnClickListener(onClickListener);
		((ImageButton) view.findViewById(R.id.imbt_right)).setOnClickListener(onClickListener);
		((TextView) view.findViewById(R.id.tv_close)).setOnClickListener(onClickListener);
		((TextView) view.findViewById(R.id.tv_confirm)).setOnClickListener(onClickListener);
	}
}
