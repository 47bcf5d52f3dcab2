/*
 * Opens the detail screen for one tapped row. It records the position and the item's sender id on
 * the adapter and marks the item pinned according to the adapter's select mode. It then starts
 * SellaDorDetailItemActivity with the item, its index and a fixed isWithSecretary of 0.
 */
package com.pelrito.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltania.model.DocumentItem;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;

class DocumentItemClickListener implements View.OnClickListener {
	
	final DocumentAdapter adapter;
	final int position;
	
	DocumentItemClickListener(DocumentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	public void onClick(View view) {
		DocumentItem item = (DocumentItem) adapter.items.get(position);
		
		adapter.position = position;
		adapter.keyword = ((DocumentItem) adapter.items.get(adapter.position)).getSenderId();
		
		item.setPinned(adapter.selectMode);
		
		Intent intent = new Intent();
		intent.setClass(adapter.activity, SellaDorDetailItemActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		Bundle bundle = new Bundle();
		// The item travels as a Serializable under "data", beside the "index" extra.
		bundle.putSerializable("data", item);
		
		intent.putExtra("index", adapter.position);
		intent.putExtra("isWithSecretary", 0);
		intent.putExtras(bundle);
		
		adapter.activity.startActivity(intent);
	}
}
