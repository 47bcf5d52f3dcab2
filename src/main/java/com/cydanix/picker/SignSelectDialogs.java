/*
 * Shows one dialog for sending a request with a comment to a list of receivers. It keeps the
 * dialog and its views in static fields, where the caller's click listener can read the comment
 * and the buttons. show must run before dismiss or resizeDialog have any effect. The single
 * listener passed in handles back, request and cancel, so it has to tell them apart by view id.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.List;

public class SignSelectDialogs {

	static Dialog dialog;
	public static Button requestButton, cancelButton;
	public static TextView receiverView, countView, labelView;
	public static EditText commentEdit;

	/**
	 * Set by show; dismiss does not reset it.
	 */
	public static Boolean isShown = false;

	public static ImageView backButton;

	public static void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

	public static void show(Context context, Activity activity, View.OnClickListener clickListener, List<String> userInfos) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(R.layout.popup_flashsign, null); 

		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		dialog.show();
		dialog.getWindow().setGravity(Gravity.CENTER);

		requestButton = (Button) dialogView.findViewById(R.id.btn_request_flashsign);
		cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel_flashsign);
		receiverView = (TextView) dialogView.findViewById(R.id.tv_flashsign_receiver);
		commentEdit = (EditText) dialogView.findViewById(R.id.ed_flash_comment);

		dialogView.findViewById(R.id.ll_show_comment).setOnTouchListener(
				new CommentTouchListener());

		dialogView.findViewById(R.id.scrollView1).setOnTouchListener(
				new ScrollTouchListener());

		countView = (TextView) dialogView
				.findViewById(R.id.tv_countlengthconten);
		backButton = (ImageView) dialogView.
				findViewById(R.id.ic_back_popup_flash_sign);
		backButton.setOnClickListener(clickListener);
		
		requestButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		isShown = true;

		setReceivers(context, userInfos);
		
		CommentCounter counter = new CommentCounter();
		commentEdit.addTextChangedListener(counter);
	}

	/**
	 * Unlike the picker dialog, it uses 90% of width and height in both orientations, so a
	 * 1920x1080 screen gives 1728x972.
	 */
	public static void resizeDialog(Context context) {
		if (dialog != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();;
			int width = 90 * dm.widthPixels / 100;
			int height = 90 * dm.heightPixels / 100;
			dialog.getWindow().setLayout(width, height);
		}
	}

	/**
	 * Joins the receiver strings with "; ", so [A, B] gives "A; B". An empty list gives empty
	 * text, and a null list throws.
	 */
	private static void setReceivers(Context context,
			List<String> userInfos) {
		StringBuffer total = new StringBuffer();
		for (int i = 0; i < userInfos.size(); i++) {
			if(i==0){
				total.append(userInfos.get(i).toString());
			}else {
				total.append("; ").append(userInfos.get(i));
			}
		}
		receiverView.setText(total);
	}
}
