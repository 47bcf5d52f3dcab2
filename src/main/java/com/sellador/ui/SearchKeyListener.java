/*
 * Runs a search when Enter is pressed in the SignTabFragment search box. It hides the keyboard and
 * shows an error when there is no network. When the trimmed text differs from the stored
 * SignTabFragment.searchText, it stores the new text, resets the load count, requests both tab
 * counts and reloads the current page of the active tab's adapter.
 */
package com.sellador.ui;

import android.view.KeyEvent;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

class SearchKeyListener implements View.OnKeyListener {
	
	final SignTabFragment owner;

	SearchKeyListener(SignTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only a pressed Enter hides the keyboard and goes on to the checks below.
		if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		SignTabFragment.activity.hideKeyboard();
		if (!VofficeUtils.isNetworkConnected(SignTabFragment.activity)) {
			DialogUtils.showError(-1, "", SignTabFragment.activity);
		} else if (!SignTabFragment.searchText.equals(SignTabFragment.searchEdit.getText().toString().trim())) {
			SignTabFragment.searchText = SignTabFragment.searchEdit.getText().toString().trim();
			owner.loadCount = 0;
			// One count request per tab, for indices 0 and 1.
			owner.requestCount(0, 1740000);
			owner.requestCount(1, 1740001);
			// Tab 0 reloads as manager when managementOrgs is non-empty; otherwise it reloads
			// normally.
			if (owner.currentTab == 0 && GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0) {
				owner.firstAdapter.reloadTabManager(owner.viewPager.getCurrentItem());
			} else if (owner.currentTab == 0) {
				owner.firstAdapter.reloadTabNormal(owner.viewPager.getCurrentItem());
			} else {
				owner.secondAdapter.reloadTabNormal(owner.viewPager.getCurrentItem());
			}
		}
		
		// Returns false even after handling the key, so the event is not consumed.
		return false;
	}

}
