/*
 * Receiver for the result of a signing action, tied to a SellaDorListFragment4. It first relays an
 * "afterSignAtTabAll" broadcast through the fragment's activity. Then it reads the result extras,
 * shows the message when isShowPopup is set, and on success marks the matching list item. The item
 * is found by comparing the "id" extra with each item's sender id, starting at the "index" extra.
 */
package com.sellador.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltania.model.DocumentItem;
import com.cydanix.picker.DelayedDialogHelper;

class SignResultReceiver2 extends BroadcastReceiver {
    final SellaDorListFragment4 fragment;
    
    SignResultReceiver2(SellaDorListFragment4 fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
	public void onReceive(Context context, Intent intent) {
    	// The relay is sent before any extras are read, so it goes out on every receive, failures
    	// included.
    	Intent afterSignIntent = new Intent("afterSignAtTabAll");
    	fragment.activity.sendBroadcast(afterSignIntent);
    	
    	Boolean isShowPopup = intent.getBooleanExtra("isShowPopup", false);
        Boolean isOk = intent.getBooleanExtra("isOk", false);
        String mess = intent.getStringExtra("mess");
        int index = intent.getIntExtra("index", -1);
        int type = intent.getIntExtra("type", -1);
        String senderId = intent.getStringExtra("id");
        if (isShowPopup)
        	DelayedDialogHelper.showMessageDelayed(fragment.activity, mess);

        // Missing extras default to false and -1, so an intent without isOk or index changes no
        // item.
        if (isOk && index != -1) {
            // walk back from the reported index to the matching item and mark it
            for (int i = index; i >= 0; i--) {
                // Each step is wrapped on its own, so an index past the end, a null sender id or a
                // non-DocumentItem entry is logged and the walk goes on downward. For example,
                // index 5 with a match at 3 checks 5, 4 and 3, then stops.
                try {
                    if (((DocumentItem) fragment.adapter.getItems().get(i)).getSenderId().equals(senderId)) {

                        ((DocumentItem) fragment.adapter.getItems().get(i)).setContent("1");
                        fragment.adapter.notifyDataSetChanged();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
