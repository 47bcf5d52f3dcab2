/*
 * Intercepts key presses on a dialog: the back key dismisses the owning SellaDorFragment's loading
 * dialog, and every key is reported as handled.
 */
package com.sellador.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener{
	final SellaDorFragment owner;
	
	DialogBackKeyListener(SellaDorFragment frag){
		owner = frag;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    owner.loadingDialog.dismiss();
		}
		// Returning true for all keys means the dialog's own back and key handling never runs.
		return true;
	}
}
