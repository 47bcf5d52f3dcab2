/*
 * Handles the reload_enact_sign broadcast that SignListFragment2 registers. It removes the row at
 * the adapter's getLoadedCount() position from the active list, either search results or
 * documents. It then lowers the matching count without going below zero, reports it to
 * pagingListener and refreshes the adapter.
 */
package com.sellador.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SignReloadReceiver extends BroadcastReceiver {
	
	final SignListFragment2 fragment;

	SignReloadReceiver(SignListFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive after the fragment has lost its activity are ignored.
		if (fragment.getActivity() == null) return;
		
		if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() > 0) {
			int position = fragment.adapter.getLoadedCount();
			// Removes a row only when that position exists, so an out-of-range position leaves the
			// list unchanged but still lowers the count.
			if (fragment.searchResults.size() > position) {
				fragment.searchResults.remove(position);
			}
			if (fragment.searchCount >= 1) {
				--fragment.searchCount;
			}
			fragment.pagingListener.onIndexSwapped(fragment.searchCount, 10);
		} else {
			int position = fragment.adapter.getLoadedCount();
			if (fragment.documents.size() > position) {
				fragment.documents.remove(position);
			}
			if (fragment.signCount >= 1) {
				--fragment.signCount;
			}
			fragment.pagingListener.onIndexSwapped(fragment.signCount, 10);
		}
		fragment.adapter.notifyDataSetChanged();
	}

}
