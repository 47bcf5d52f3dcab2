/*
 * Handles a tap on a list row. When selection mode is on, it toggles the row's selection;
 * otherwise it opens the row's detail screen. Selection mode comes from a static flag chosen by
 * signType: 1 reads SellaDorFragment.isVisible and 2 reads SellaDorFragment3.isInited.
 * ItemLongClickListener turns these on, and any other type always opens details.
 */
package com.sellador.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.weltania.model.DocumentItem;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.flc.R;

class SignItemClickListener implements View.OnClickListener{
	final SignListAdapter adapter;
	final int position;

	SignItemClickListener(SignListAdapter adapter, int position) {
		this.adapter = adapter;this.position=position;
	}

	@Override
	public void onClick(View v) {
		boolean allowSelect = (adapter.signType == 1) ? SellaDorFragment.isVisible :
								(adapter.signType == 2) ? SellaDorFragment3.isInited :
								false;
		if(allowSelect){
			if(!adapter.items.get(position).getHighlighted()){
				// The cap of 50 is checked only when selecting, so with 50 checked a further tap
				// shows a toast and changes nothing, while deselecting still works.
				if(adapter.countChecked() >= 50){
					Toast.makeText(adapter.context, 
							adapter.context.getResources().getString(R.string.alert_select_50), Toast.LENGTH_LONG).show();
					return;
				}
				// The row is highlighted, and it joins selected only if its sender id is not
				// already there.
				adapter.items.get(position).setHighlighted(true);
				//add new selected doc
				if(!adapter.isSelectedId(adapter.items.get(position).getSenderId()))
					adapter.selected.add(adapter.items.get(position));
			}else{
				// Deselecting removes the entry from selected by sender id.
				adapter.items.get(position).setHighlighted(false);
				//remove unselected doc
				adapter.removeSelected(adapter.items.get(position).getSenderId());
			}
			adapter.notifyDataSetChanged();
		}else{
			Intent mIntent = new Intent();
			mIntent.setClass(adapter.context, SellaDorDetailItemActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when adapter.context is not an
			// Activity.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			DocumentItem docItem = adapter.items.get(position);
			// The item carries the adapter's checkable and flagged settings to the detail screen
			// as its pinned and completed flags.
			docItem.setPinned(adapter.checkable);
			docItem.setCompleted(adapter.flagged);
			// The tapped position is stored in adapter.loadedCount and sent as the "index" extra,
			// so the third row sends 2.
			adapter.loadedCount = position;
			bundle.putSerializable("data", docItem);
			mIntent.putExtra("index", adapter.loadedCount);
			mIntent.putExtra("isWithSecretary", 1);
			mIntent.putExtras(bundle);
			adapter.context.startActivity(mIntent);
		}
		
	}
	
}
