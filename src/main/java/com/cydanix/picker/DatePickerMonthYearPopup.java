/*
 * Shows a month and year picker dialog whose state lives entirely in static fields, so only one
 * picker exists per process. The caller supplies a single click listener that is attached to all
 * ten controls. The caller therefore reads monthText and yearText and tells the clicked controls
 * apart from the View passed in. hide keeps the dialog so that show can bring it back, and resize
 * reapplies the wrap-content layout.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

public class DatePickerMonthYearPopup {

	/**
	 * Replaced on every showMonthYearPicker call, and any earlier dialog is not closed here.
	 */
	public static Dialog dialog;

	public static ImageButton monthUpButton, yearUpButton, monthDownButton, yearDownButton;
	public static LinearLayout monthUpLayout, yearUpLayout, monthDownLayout, yearDownLayout;
	public static TextView closeText, confirmText, monthText, yearText;

	/**
	 * Hiding, unlike dismissing, keeps the dialog and its views, so show can display them again
	 * with the same values.
	 */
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

	/**
	 * dateValue is expected as month/year. The parameter c is not used, and the activity supplies
	 * the inflater and dialog.
	 */
	public static void showMonthYearPicker(Context c, Activity activity, String dateValue, View.OnClickListener onClickListener) {

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.datepicker_month_year, null);

		dialog = new Dialog(activity, R.style.MyDialogTheme);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();

		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(android.view.Gravity.CENTER);

		monthUpButton = (ImageButton) view.findViewById(R.id.imtb_month_up);
		yearUpButton = (ImageButton) view.findViewById(R.id.imtb_year_up);

		monthDownButton = (ImageButton) view.findViewById(R.id.imtb_month_down);
		yearDownButton = (ImageButton) view.findViewById(R.id.imtb_year_down);

		monthUpLayout = (LinearLayout) view.findViewById(R.id.ll_month_up);
		yearUpLayout = (LinearLayout) view.findViewById(R.id.ll_year_up);
		monthDownLayout = (LinearLayout) view.findViewById(R.id.ll_month_down);
		yearDownLayout = (LinearLayout) view.findViewById(R.id.ll_year_down);

		monthText = (TextView) view.findViewById(R.id.tv_month);
		yearText = (TextView) view.findViewById(R.id.tv_year);

		closeText = (TextView) view.findViewById(R.id.tv_close);
		confirmText = (TextView) view.findViewById(R.id.tv_confirm);

		// The arrow buttons and the layouts around them share the listener, so taps on either area
		// reach it.
		monthUpButton.setOnClickListener(onClickListener);
		yearUpButton.setOnClickListener(onClickListener);
		monthDownButton.setOnClickListener(onClickListener);
		yearDownButton.setOnClickListener(onClickListener);

		monthUpLayout.setOnClickListener(onClickListener);
		yearUpLayout.setOnClickListener(onClickListener);
		monthDownLayout.setOnClickListener(onClickListener);
		yearDownLayout.setOnClickListener(onClickListener);

		closeText.setOnClickListener(onClickListener);
		confirmText.setOnClickListener(onClickListener);

		// "05/2024" gives month "05" and year "2024". A value with no slash, such as "", splits
		// into one part and leaves both fields empty, and any extra parts are ignored.
		String[] datePart = dateValue.split("/");
		if (datePart.length > 1) {
			monthText.setText(datePart[0]);
			yearText.setText(datePart[1]);
		} else {
			monthText.setText("");
			yearText.setText("");
		}

	}

	/**
	 * Keeps the dialog at wrap-content size and centred, for example after rotation, and does
	 * nothing before the first show.
	 */
	public static void resize(Context c) {
		if (dialog != null) {
			dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setGravity(android.view.Gravity.CENTER);
		}
	}
}
