/*
 * Key listener for a dialog of the conclusion detail screen: pressing Back dismisses the
 * activity's loading dialog.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConclusionDetailKeyListener implements DialogInterface.OnKeyListener {
	final ConclusionDetailActivity activity; 
	
    ConclusionDetailKeyListener(ConclusionDetailActivity activity) {
		this.activity = activity;
	}
    
	@Override
	   public boolean onKey(DialogInterface dialog, int keyCode,
	     KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	     activity.loadingDialog.dismiss();
	    }
	    // Returning true consumes every key, so no key event reaches the dialog's own default
	    // handling.
	    return true;
	   }
}
