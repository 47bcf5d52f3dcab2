/*
 * Shows a comment dialog for receiving or rejecting a task and sends the result to the server.
 * show stores the task identifiers, action code and callback, and builds the views. sendTaskStatus
 * posts taskAction.receiveTaskStatus with request code 1. onResultReceived then reports success or
 * failure to the callback, closes the dialog and, on success, broadcasts broadsact_work_update.
 * requestRunning stops a second send until a response arrives, and show must run before the other
 * methods, since activity and dialog are set there.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ListenerEditText;
import com.jalrolix.voffice.work.WorkRequestBuilder;

import java.util.Map;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.app.core.listener.ValueChangeListener;

/**
 * Class TaskCommentDialog: Task Comment Dialog Cho Duyệt Công Việc
 */
public class TaskCommentDialog implements View.OnClickListener,
		ResultListener {

	Activity activity;
	private TextView titleText, cancelButton, selectButton;
	TextView resultHintText;
	ListenerEditText resultEditText;
	Dialog dialog;
	private int screenWidth, screenHeight;
	private String taskId, taskParamOne, taskParamTwo, actionCode;
	/**
	 * Sent with the status request but not assigned by show; it carries whatever value it has when
	 * sendTaskStatus runs.
	 */
	String taskCode;

	private ValueChangeListener callback;

	private ApiRequest requestTask;
	/**
	 * True from the send until onResultReceived; while it is set, sendTaskStatus does nothing.
	 */
	private boolean requestRunning = false;

	/**
	 * Hàm sendTaskStatus: send Task Status
	 */
	final void sendTaskStatus() {
		// Ignores repeated submits while a request is outstanding.
		if (requestRunning) {
			return;
		}
		// Cancels the previous request object before a new one replaces it.
		if (requestTask != null) {
			requestTask.cancel(true);
		}
		// When offline, the error is posted 200 ms later on a Handler and requestRunning stays
		// false, so the user can submit again.
		if (!VofficeUtils.isNetworkConnected(activity)) {
			new Handler().postDelayed(new ErrorToastTask(this), 200);
			return;
		}
		requestRunning = true;
		requestTask = new ApiRequest();
		// Code 1 is the only case onResultReceived handles.
		requestTask.setRequestCode(1);
		Map<String, Object> params = new WorkRequestBuilder().buildReceiveTaskStatusParams(taskId, taskCode,
				taskParamOne, taskParamTwo, actionCode);
		requestTask.execute(activity, params,
				"taskAction.receiveTaskStatus", this);
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Hàm dismissDialog: dismiss Dialog
	 */
	public void dismissDialog() {
		this.dialog.dismiss();
	}

	/**
	 * Hàm show: hiển thị thông tin dialog
	 */
	public void show(Activity activity, String taskId, String taskParamOne,
			String taskParamTwo, String actionCode, ValueChangeListener callBack) {
		this.activity = activity;
		this.taskId = taskId;
		this.taskParamOne = taskParamOne;
		this.taskParamTwo = taskParamTwo;
		this.actionCode = actionCode;
		this.callback = callBack;

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		LayoutInflater inflater = LayoutInflater.from(activity);
		View viewDialog = inflater.inflate(
				R.layout.layout_task_persion_comment, null);

		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(viewDialog);
		dialog.setCancelable(true);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// Width is 90% of the screen in portrait and 50% in landscape; the height wraps the
		// content.
		if (screenWidth < screenHeight) {
			dialog.getWindow().setLayout((screenWidth * 90 / 100),
					(ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			dialog.getWindow().setLayout((screenWidth * 50 / 100),
					(ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		LinearLayout layoutFillAll = (LinearLayout) viewDialog
				.findViewById(R.id.layout_filAll);
		layoutFillAll.setOnTouchListener(new ContentTouchListener(this));

		titleText = (TextView) viewDialog.findViewById(R.id.tv_title);
		// Action code "2", compared ignoring case, gets the receive title; any other code gets the
		// reject title.
		if (VofficeUtils.equalsIgnoreCase(actionCode, "2")) {
			titleText.setText(activity.getResources().getString(
					R.string.title_receive_task));
		} else {
			titleText.setText(activity.getResources().getString(
					R.string.title_reject_task));
		}

		resultHintText = (TextView) viewDialog
				.findViewById(R.id.tv_result_daipart_assign_persion);
		// The hint starts with the full 2000-character allowance, since the field starts empty.
		resultHintText.setText(Html.fromHtml(activity.getString(
				R.string.srt_task_result_update_task, "2000")));
		resultEditText = (ListenerEditText) viewDialog
				.findViewById(R.id.ed_result_daipart_assign_persion);
		resultEditText.addTextChangedListener(new CommentCounterWatcher(this, activity));
		cancelButton = (TextView) viewDialog
				.findViewById(R.id.popup_update_cancel);
		cancelButton.setOnClickListener(new DismissClickListener2(this));
		selectButton = (TextView) viewDialog
				.findViewById(R.id.popup_update_select);
		selectButton
				.setOnClickListener(new ResultSubmitListener(this, activity));
		dialog.show();
	}

	/**
	 * Hàm hideKeyboard
	 */
	public void hideKeyboard() {
		// Unlike the rating dialog, no content is hidden; only the keyboard of the focused view is
		// dropped, and only if one has focus.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = dialog.getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Hàm resizeDialog: resize dialog
	 */
	public void resizeDialog() {
		// Re-reads the metrics and applies the same widths as show; e.g. landscape 1920 x 1080
		// gives width 960, with a wrap-content height.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		if (dialog != null) {
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			if (width < height) {
				dialog.getWindow().setLayout((dm.widthPixels * 90 / 100),
						(ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				dialog.getWindow().setLayout((dm.widthPixels * 50 / 100),
						(ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}

	}

	/**
	 * Hàm attachTouchListeners:attach Touch Listener
	 */
	public void attachTouchListeners(View view) {
		// EditText views are skipped so they stay editable; every other view, containers included,
		// gets a ScrollTouchListener.
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new ScrollTouchListener(this));
		}

		// if view is a ViewGroup, iterate over its children
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				attachTouchListeners(((ViewGroup) view).getChildAt(i));
			}
		}

	}

	/**
	 * Hàm showDialog: show dialog
	 */
	public void showDialog() {
		// Shows the same dialog again with any text already typed; show must have created it
		// first.
		this.dialog.show();
	}

	@Override
	public void onResultReceived(int requestCode, ApiResponse responds) {
		// Cleared first for any code, so a later send can start after this response.
		requestRunning = false;
		switch (requestCode) {

			case 1:
				// Only a body of "true", ignoring case, counts as success; either way the callback
				// gets the action code and the dialog closes.
				if (responds.getBody().equalsIgnoreCase("true")) {
					callback.onValueChanged(actionCode, true);
					dismissDialog();
					// Sent only on success, after the dialog is dismissed.
					Intent broadcast = new Intent("broadsact_work_update");
					activity.sendBroadcast(broadcast);
				} else {
					callback.onValueChanged(actionCode, false);
					dismissDialog();
				}
				break;

			default:
				break;
		}
	}
}
