/*
 * Shows a dialog for closing a request with a typed reason, and sends that reason to the server.
 * Construction inflates and shows the dialog at once, then bindViews and bindListeners wire up the
 * text views, the 2000-character watcher and the two buttons. Approve checks that the reason is
 * not blank. submitClose then checks the network, shows a progress spinner and posts the request.
 * The reply comes back through onResultReceived, which hides the spinner and lets
 * handleCloseResult decide the outcome. On success the dialog is dismissed and the
 * RefreshListener, if one is set, is told to reload.
 */
package com.jalrolix.voffice.work.request.detail;

import com.jalrolix.voffice.work.CharLimitWatcher;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.RefreshListener;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.Map;

public class CloseRequestDialog implements View.OnClickListener,
		ResultListener {

	private TextView approveTitle, approveButton, cancelButton;
	private EditText contentInput;
	int position;
	int state;
	public final static int TYPE_DEFAULT = 0;
	public final static int TYPE_ALTERNATE = 1;
	Activity activity;
	TextView markContent;
	RequestData requestData;
	String requestId;
	RefreshListener refreshListener;
	int counter = 0;
	int flag = 0;
	String label;
	public Dialog dialog;
	ProgressDialog progressDialog;

	/**
	 * refreshListener is assigned after showDialog; it is read only in handleCloseResult, once a
	 * server reply arrives.
	 */
	public CloseRequestDialog(RequestData requestData, String requestId,
			Activity activity, RefreshListener refreshListener) {
		this.requestId = requestId;
		this.activity = activity;
		this.requestData = requestData;
		showDialog();
		this.refreshListener = refreshListener;
	}

	/**
	 * Same as the other constructor but without RequestData; requestData stays null, and no method
	 * shown here reads it.
	 */
	public CloseRequestDialog(String requestId, Activity activity,
			RefreshListener refreshListener) {
		this.requestId = requestId;
		this.activity = activity;
		showDialog();
		this.refreshListener = refreshListener;
	}

	/**
	 * A non-200 status shows a short toast. With status 200, a body of exactly "0" shows the close
	 * error, and any other body counts as success. For example, a body of "1" shows the success
	 * text, dismisses the dialog and triggers a refresh.
	 */
	private void handleCloseResult(ApiResponse response) {
		if (response.getStatusCode() != 200) {
			Toast.makeText(activity,
					activity.getString(R.string.lable_close_error),
					Toast.LENGTH_SHORT).show();
		} else {
			if (!response.getBody().equals("0")) {
				// showError is called with -100 and the success text, so here it serves to display
				// the success message.
				DialogUtils.showError(-100, activity.getResources().getString(R.string.lable_close_success), activity);
				dialog.dismiss();
				if (refreshListener!= null) {
					refreshListener.onRefresh();
				}
			}else {
				DialogUtils.showError(-100, activity.getResources().getString(R.string.lable_close_error), activity);
			}
		}
	}

	private void bindViews(View view) {
		cancelButton = (TextView) view.findViewById(R.id.tvCancel);
		approveButton = (TextView) view.findViewById(R.id.tvApprove);
		markContent = (TextView) view.findViewById(R.id.tvMarkContent);
		approveTitle = (TextView) view.findViewById(R.id.tv_approve_title);
		contentInput = (EditText) view.findViewById(R.id.editContent);
		// The hint is formatted with 2000, the same limit that bindListeners gives to
		// CharLimitWatcher, so the two values must change together.
		markContent.setText(Html.fromHtml(activity.getResources().getString(
				R.string.lable_lydo_request, "2000")));
		approveTitle.setText(activity.getResources().getString(
				R.string.request_close));

	}

	/**
	 * When offline, returns early: it shows error -1 with an empty message and clears any progress
	 * shown through DialogUtils. Otherwise the trimmed reason and requestId are built into post
	 * parameters and sent as action requestAction.closeRequest, with this object as the
	 * ResultListener.
	 */
	private void submitClose() {
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			DialogUtils.dismissProgress();
			return;
		}
		Map<String, Object> postParams = new RequestParamsBuilder()
				.buildSolutionParams(requestId, contentInput.getText()
						.toString().trim());
		// Do control progress thanh dang, thoi gian cho
		showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
		ApiRequest resolveApi = new ApiRequest();
		resolveApi.execute(activity, postParams, "requestAction.closeRequest", this);
	}

	private void bindListeners() {
		approveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// The watcher updates markContent as the user types, using the same format string and 2000
		// limit set in bindViews.
		contentInput.addTextChangedListener(new CharLimitWatcher(markContent, R.string.lable_lydo_request, 2000));
	}

	/**
	 * Views can be bound only after the layout is inflated, so bindViews and bindListeners run
	 * after show. Touching outside does not close the dialog, so the user leaves through the
	 * cancel button or back.
	 */
	public void showDialog() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.close_request_layout, null);
		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(dialogView);
		dialog.show();
		bindViews(dialogView);
		bindListeners();
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Shows the existing dialog again; its views, including any typed reason, are reused rather
	 * than rebuilt.
	 */
	public void redisplay() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * The spinner is indeterminate and can be cancelled with back but not by touching outside. Any
	 * exception while creating it is printed and swallowed, which leaves progressDialog at its
	 * previous value.
	 */
	public void showProgress(String message) {
		try {
			progressDialog = ProgressDialog
					.show(activity, "", message, true, true);

			if (progressDialog != null) {
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog
						.setOnCancelListener(new CloseDialogCancelListener(this));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvApprove:
			// A blank or whitespace-only reason shows a toast and sends nothing.
			if (contentInput.getText().toString().trim().length() == 0) {
				Toast.makeText(activity,
						activity.getString(R.string.chua_nhap_ly_do),
						Toast.LENGTH_SHORT).show();
				return;
			}
			submitClose();
			break;
		case R.id.tvCancel:
            // The keyboard is hidden through the activity's focused view before the dialog goes
            // away.
            View focusedView = activity.getCurrentFocus();
            if (focusedView != null) {
                InputMethodManager in = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
			dialog.dismiss();
			dialog.cancel();
			break;
		}

	}

	@Override
	public void onResultReceived(int resultCode, ApiResponse result) {
		// The spinner is dismissed before the result is handled, so it does not stay on top of the
		// result message.
		progressDialog.dismiss();
		handleCloseResult(result);

	}
}
