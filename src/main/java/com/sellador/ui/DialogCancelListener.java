/*
 * Receives the cancel callback of a dialog tied to a SellaDorFragment and takes no action on it.
 */
package com.sellador.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener{
	final SellaDorFragment owner;
	
	DialogCancelListener(SellaDorFragment frag){
		owner = frag;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
