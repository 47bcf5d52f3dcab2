/*
 * Key callback for TaskUpdateDialog that hides its container view when Back is released; the key
 * press itself and all other keys are ignored.
 */
package com.cydanix.picker;

import android.view.KeyEvent;
import android.view.View;

import com.jalrolix.voffice.work.KeyEventListener;

class KeyDismissListener implements KeyEventListener {
	final TaskUpdateDialog owner;

	KeyDismissListener(TaskUpdateDialog taskUpdateDialog) {
		owner = taskUpdateDialog;
	}

	@Override
	public void onKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			owner.container.setVisibility(View.GONE);
		}
	}
}
