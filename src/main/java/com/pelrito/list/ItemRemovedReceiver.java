/*
 * Handles a broadcast about a removed document for SignListFragment. It can show the delivered
 * message, and when isOk is set with an index, it removes the matching item and lowers the review
 * count, badge and listener counts.
 */
package com.pelrito.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltania.model.DocumentItem;
import com.cydanix.picker.DelayedDialogHelper;

class ItemRemovedReceiver
extends BroadcastReceiver {
	final SignListFragment fragment;
	
	ItemRemovedReceiver(SignListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onReceive(Context context, Intent intent) {
		Boolean showPopup = intent.getBooleanExtra("isShowPopup", Boolean.valueOf(false));
		Boolean isOk = intent.getBooleanExtra("isOk", Boolean.valueOf(false));
		String message = intent.getStringExtra("mess");
		int index = intent.getIntExtra("index", -1);
		int type = intent.getIntExtra("type", -1);
		String id = intent.getStringExtra("id");
		
		if (showPopup.booleanValue()) {
			DelayedDialogHelper.showMessageDelayed(this.fragment.activity, message);
		}
		if ((isOk.booleanValue()) && (index != -1)) {
			// Searches backward from the reported index to 0 for the first item whose sender id
			// equals id. An index past the end throws, gets printed, and the loop goes on: index 5
			// on a three-item list checks only position 2 and below.
			for (int k = index; k >= 0; k--) {
				try {
					if (((DocumentItem) this.fragment.adapter.getItems().get(k)).getSenderId().equals(id)) {
						this.fragment.adapter.getItems().remove(k);
						this.fragment.adapter.notifyDataSetChanged();
						// At a count of 0 the item is still removed, but the counter, listener and
						// badge stay untouched.
						if (this.fragment.reviewCount == 0) {
							return;
						}
						this.fragment.reviewCount = (this.fragment.reviewCount - 1);
						this.fragment.countListener.onIndexSwapped(this.fragment.reviewCount, 0);
						this.fragment.countListener.onIndexMoved(0, type);
						this.fragment.activity.setTabBadge(this.fragment.reviewCount, "tab_review");
						return;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}
}
