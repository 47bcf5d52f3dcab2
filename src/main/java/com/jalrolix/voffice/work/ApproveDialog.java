/*
 * Shows a modal form for approving or rejecting one mission step, sends the choice and comment to
 * the server, and reacts to the result. show(Activity) must run first: it stores the activity,
 * builds and shows the dialog, then binds views and listeners, and every other method reads those
 * fields. A tap on approve checks the comment and calls submitApproval, which opens a progress
 * dialog and starts an ApiRequest with this object as listener. onResultReceived then closes the
 * progress dialog and hands the response to handleApproveResult. ApproveCommentWatcher reads type,
 * commentView and activity directly, so those fields stay package-visible.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.core.listener.RefreshListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.jalrolix.voffice.flc.R;

import java.util.Map;

public class ApproveDialog implements View.OnClickListener, ResultListener {
	Activity activity;
	public Dialog dialog;
	private TextView cancelView, approveView;
	private TextView approveTitleView;
	TextView commentView;
	private EditText contentEdit;
	private RefreshListener callback;
	private String missionId, processId;
	private ProgressDialog progressDialog;
	public static final int TYPE_REJECT = 0;
	public static final int TYPE_APPROVE = 1;
	/**
	 * Holds TYPE_REJECT or TYPE_APPROVE, and it picks every label, the hint, the required-comment
	 * rule and the success or failure text. The constructor always overwrites this default.
	 */
	int type = TYPE_REJECT;
	private int typeOfWork = 0;
	/**
	 * Row position passed unchanged in the delete broadcast, alongside missionId and typeOfWork.
	 */
	private int index;

	public ApproveDialog(int typeOfWork, String processId, String missionId,
			int type, int index) {
		this.missionId = missionId;
		this.processId = processId;
		this.typeOfWork = typeOfWork;
		this.type = type;
		this.index = index;
	}

	/**
	 * Only status 200 with a body of exactly "1" counts as success; any other status or body shows
	 * the failure text for the current type. On success, callback must already be set through
	 * setCallback, because onRefresh is called on it without a null check.
	 */
	private void handleApproveResult(ApiResponse response) {
		String message = "";
		if (response.getStatusCode() != 200) {
			message = (type == TYPE_APPROVE) ? activity
					.getString(R.string.approve_process_unsuccess) : activity
					.getString(R.string.rejecct_process_unsuccess);
		} else if (response.getBody().equals("1")) {
			message = (type == TYPE_APPROVE) ? activity
					.getString(R.string.approve_process_success) : activity
					.getString(R.string.rejecct_process_success);
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			callback.onRefresh();
			// Announces the finished mission to broadcast receivers under the action
			// "broadsact_delete", carrying the index, missionId, isApprove and type_of_work
			// extras.
			Intent intent = new Intent("broadsact_delete");
			intent.putExtra("index", index);
			intent.putExtra("missionId", missionId);
			intent.putExtra("isApprove", true);
			intent.putExtra("type_of_work", typeOfWork);
			activity.sendBroadcast(intent);
			if (activity.getCurrentFocus() != null) {
				InputMethodManager imm =  (InputMethodManager) activity
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
			dialog.dismiss();
			// Returning here skips the shared toast below, which the success branch has already
			// shown.
			return;
		} else {
			message = (type == TYPE_APPROVE) ? activity
					.getString(R.string.approve_process_unsuccess) : activity
					.getString(R.string.rejecct_process_unsuccess);
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	private void bindViews(View root) {
		cancelView = (TextView) root.findViewById(R.id.tvCancel);
		approveView = (TextView) root.findViewById(R.id.tvApprove);
		commentView = (TextView) root.findViewById(R.id.tvMarkContent);
		approveTitleView = (TextView) root.findViewById(R.id.tv_approve_title);

		TextView resultTextView = (TextView) root.findViewById(R.id.tv_result_daipart_assign_red);

		contentEdit = (EditText) root.findViewById(R.id.editContent);
		// The counter starts at 2000 because the box is empty, and the watcher updates it from the
		// first edit on. The red result line is hidden only for approval.
		if (type == TYPE_APPROVE) {
			commentView.setText(Html.fromHtml(activity.getString(
					R.string.y_kien_chidao_comment, "2000")));
			resultTextView.setVisibility(View.GONE);
		} else {
			commentView.setText(Html.fromHtml(activity.getString(
					R.string.task_persion_reject_comment, "2000")));
		}
		approveTitleView.setText(type == TYPE_APPROVE ? activity
				.getResources().getString(R.string.title_approve_work)
				: activity.getResources().getString(R.string.title_reject_work));
		contentEdit
				.setHint(type == TYPE_APPROVE ? R.string.input_content_approve
						: R.string.input_content_reject);
	}

	private void submitApproval() {
		MissionRequestBuilder paramsBuilder = new MissionRequestBuilder();
		Map<String, Object> postDatas = paramsBuilder.buildMissionApprovalParams(
				missionId, processId, type, contentEdit.getText().toString());

		// The progress dialog is opened before the request starts so onResultReceived has one to
		// dismiss.
		showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.execute(activity, postDatas,
				"missionAction.approveOrRejectProcess", this);
	}

	private void bindListeners() {
		approveView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		contentEdit.addTextChangedListener(new ApproveCommentWatcher(this));
	} 

	/**
	 * The spinner is indeterminate and can be cancelled with back, but not by touching outside it.
	 * A cancel goes to ApproveDialogCancelListener. Any exception while showing it is printed and
	 * swallowed, and progressDialog keeps its earlier value.
	 */
	private void showProgress(String message) {
		try {
			progressDialog = ProgressDialog.show(activity, "", message, true,
					true);
			if (progressDialog != null) {
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog
						.setOnCancelListener(new ApproveDialogCancelListener(
								this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show(Activity activity) {
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.approve_processing_layout, null);

		dialog = new Dialog(this.activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(root);
		dialog.show();
		bindViews(root);
		bindListeners();
	}

	public void setCallback(RefreshListener callback) {
		this.callback = callback;
	}

	/**
	 * Re-shows the dialog built by show(Activity); before that call dialog is null and nothing
	 * happens.
	 */
	public void showAgain() {
		if (dialog != null)
			dialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cancel first hides the keyboard if any view in the activity has focus, then closes the
		// dialog without sending anything.
		if (id == R.id.tvCancel) {
			if (activity.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
			dialog.dismiss();
			dialog.cancel();
		} else if (id == R.id.tvApprove) {
			// A rejection needs a reason, so an empty comment shows a toast and stops. An approval
			// may be sent with no comment. The text is not trimmed, so spaces alone count as a
			// comment here.
			if (type == TYPE_REJECT
					&& contentEdit.getText().toString().length() == 0) {
				Toast.makeText(activity,
						activity.getString(R.string.not_input_content_reject),
						Toast.LENGTH_SHORT).show();
				return;
			}
			submitApproval();
		}
	}

	@Override
	public void onResultReceived(int id, ApiResponse response) {
		progressDialog.dismiss();
		handleApproveResult(response);
	}
}
