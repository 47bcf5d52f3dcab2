/*
 * Confirmation dialog for deleting a task, which also receives the server's answer. show builds
 * the dialog and stores the id and callback. Confirm calls deleteTask, which sends the request
 * with this object as the listener. onResultReceived then closes the dialog and the activity, or
 * shows a failure and leaves the dialog open.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.workpersonal.detail.TaskApiParams;
import com.jalrolix.voffice.workpersonal.detail.TaskDetailData;
import com.jalrolix.voffice.workpersonal.detail.ValueCallback;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;

/**
 * Asks before deleting a task, sends the delete and, on a "1" answer, tells the list (which drops
 * the row) and closes the detail screen.
 */
public class DeleteTaskDialog implements ResultListener {
	private Activity activity;
	private Context context;
	private Dialog dialog;
	private String taskId;
	private ValueCallback callback;

	/**
	 * The arguments are kept in fields because deleteTask and onResultReceived run later and read
	 * them; task is used only for the title text.
	 */
	public void show(Activity activity, Context context, TaskDetailData task, String taskId, ValueCallback callback) {
		this.activity = activity;
		this.context = context;
		this.taskId = taskId;
		this.callback = callback;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_logout, null);
		dialog = new Dialog(context, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Back presses and taps outside do not close it; only Close or a successful delete does.
		dialog.setCancelable(false);
		((TextView) view.findViewById(R.id.tv_message)).setText(
				context.getResources().getString(R.string.btn_delete) + ": " + task.getTitle() + "?");
		view.findViewById(R.id.ll_logout).setVisibility(View.VISIBLE);
		view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteTask();
			}
		});
		dialog.show();
	}

	private void deleteTask() {
		// Without a network nothing is sent and the dialog stays open for another try.
		if (!VofficeUtils.isNetworkConnected(context)) {
			DialogUtils.showError(-1, "", context);
			return;
		}
		ApiRequest request = new ApiRequest();
		// onResultReceived does not check the request code, so 1 is only a label here.
		request.setRequestCode(1);
		request.execute(activity, new TaskApiParams().buildTaskIdParams(taskId), TaskApiParams.API_DELETE_TASK, this);
	}

	@Override
	public void onResultReceived(int requestCode, ApiResponse apiResponse) {
		// Success needs HTTP 200 and a body of exactly "1"; any other body, even with 200, counts
		// as failure.
		if (apiResponse.getStatusCode() == 200 && "1".equals(apiResponse.getBody())) {
			dialog.dismiss();
			// With a callback the caller gets the id and no message is shown here; without one, a
			// success message is shown instead.
			if (callback != null) {
				callback.onValueSelected(taskId);
			} else {
				DialogUtils.showError(-100, context.getResources().getString(R.string.delete_task_success), context);
			}
			// The activity is finished whether or not a callback was given.
			activity.finish();
		} else {
			DialogUtils.showError(-100, context.getResources().getString(R.string.delete_task_unsuccess), context);
		}
	}
}
