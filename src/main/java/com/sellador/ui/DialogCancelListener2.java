/*
 * Cancel listener that keeps a reference to its SellaDorFragment3 owner and does nothing when the
 * dialog is cancelled.
 */
package com.sellador.ui;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnCancelListener {
	final SellaDorFragment3 owner;

	DialogCancelListener2(SellaDorFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
