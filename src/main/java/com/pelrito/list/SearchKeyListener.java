/*
 * Handles Enter on the search field. It hides the keyboard and shows a network error when offline.
 * Otherwise it stores the trimmed text in ElectronicSignFragment's shared static search text. It
 * returns false in every case, so the key event is never consumed.
 */
package com.pelrito.list;

import android.view.KeyEvent;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Lang nghe key search khi nhan enter
 *
 */
class SearchKeyListener implements View.OnKeyListener {

	final ElectronicSignFragment owner;
	SearchKeyListener(ElectronicSignFragment owner){
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			owner.activity.hideKeyboard();
			// check network connection
			if(!VofficeUtils.isNetworkConnected(owner.activity)){
				DialogUtils.showError(-1, "", owner.activity);
				return false;
			}
			String newSearch = owner.searchEditText.getText().toString().trim();

			// Only a changed query refreshes the current tab and reloads the sign count, so
			// pressing Enter again with the same text does neither.
			if(!ElectronicSignFragment.searchText.equals(newSearch)){
				ElectronicSignFragment.searchText = newSearch;
				owner.adapter.refreshTabs(owner.mViewPager.getCurrentItem());
				owner.loadSignCount();
			}

			owner.activity.hideKeyboard();
			return false;
		}

		return false;
	}
}
