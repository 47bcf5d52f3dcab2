/*
 * On every broadcast it receives, zeroes the tab fragment's loadCount and requests counts for tabs
 * 0 and 1 under their own request codes. It then sets pendingTabSign.
 */
package com.sellador.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResetReceiver extends BroadcastReceiver{
	final SignTabFragment owner;
	
	ResetReceiver(SignTabFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		owner.loadCount = 0;
		owner.requestCount(0, 1740000);
		owner.requestCount(1, 1740001);
		owner.pendingTabSign = true;
	}

}
