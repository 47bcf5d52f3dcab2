/*
 * Cancel callback for the task detail activity with an empty body, so a cancel triggers nothing
 * here.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class TaskDetailNoOpCancelListener implements DialogInterface.OnCancelListener {
	TaskDitailActivity activity;
	
	TaskDetailNoOpCancelListener(TaskDitailActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
