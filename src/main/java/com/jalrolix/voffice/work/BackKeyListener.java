/*
 * Key handler for the task detail dialog. Back dismisses the activity's detailDialog, and
 * returning true consumes every key, back or not, so the dialog's own key handling never runs.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	TaskDitailActivity activity;
	
	BackKeyListener(TaskDitailActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    		activity.detailDialog.dismiss();
    		break;
		}
		return true;
	}
}
