/*
 * Cancel callback that forwards every dialog cancel to the task detail activity's
 * onDialogCancelled, whichever dialog was cancelled.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class TaskDetailCancelListener implements DialogInterface.OnCancelListener {
	TaskDitailActivity activity;
	
	TaskDetailCancelListener(TaskDitailActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.onDialogCancelled();
	}
}
