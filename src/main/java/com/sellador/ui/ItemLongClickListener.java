/*
 * On a long press, turns on the static selection flag for the adapter's signType unless the device
 * is reported rooted: type 1 sets SellaDorFragment.isVisible and type 2 sets
 * SellaDorFragment3.isInited. SignItemClickListener reads these flags to turn taps into selection.
 */
package com.sellador.ui;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class ItemLongClickListener implements View.OnLongClickListener{
		final SignListAdapter adapter;

		ItemLongClickListener(SignListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public boolean onLongClick(View v) {
			if(!VofficeUtils.isDeviceRooted())
			if(adapter.signType == 1){
				SellaDorFragment.isVisible = true;
			}else if(adapter.signType == 2){
				SellaDorFragment3.isInited = true;				
			}
			// Returning false leaves the long press unconsumed.
			return false;
		}
		
	}
