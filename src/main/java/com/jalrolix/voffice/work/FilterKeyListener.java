package com.jalrolix.voffice.work;

import android.view.KeyEvent;
import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * Applies the search box text as the keyword when Enter is pressed in it.
 */
class FilterKeyListener implements View.OnKeyListener {
	final WorkTabFragment owner;
	
	FilterKeyListener(WorkTabFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter key: only its key-down goes on to the checks below.
		if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
    	}
		owner.hideKeyboard();
		// Without a network the error is shown and the keyword is left unchanged.
		if(!VofficeUtils.isNetworkConnected(owner.hostActivity)) {
			DialogUtils.showError(-1, "",
					owner.hostActivity);
			return false;
		}
		
		// Reloads only the current page, and only when the trimmed text differs from the shared
		// static keyword.
		if (!WorkTabFragment.searchKeyword.equals(owner.searchEdit.getText().toString().trim())) {
			WorkTabFragment.searchKeyword = owner.searchEdit.getText().toString().trim();
			owner.pagerAdapter.refreshFragment(owner.viewPager.getCurrentItem());
		}
		owner.searchEdit.setFocusableInTouchMode(true);
		return false;
	}
	
}
