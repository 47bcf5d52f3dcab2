/*
 * Keeps the tabs fragment's shared search text and clear button in step with its search box; only
 * onTextChanged acts.
 */
package com.prilaria.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class SearchTextWatcher implements TextWatcher {

	final DocumentTabsFragment owner;

	SearchTextWatcher(DocumentTabsFragment fragment) {
		owner = fragment;		
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The else branch runs only when the trimmed box is empty but the stored text is not, e.g.
		// stored "abc" then all deleted: the current tab reloads with an empty string and the
		// clear button hides.
		if (!owner.searchEdit.getText().toString().trim().equals("")
				|| VofficeUtils.equalsIgnoreCase(DocumentTabsFragment.searchText, "")) {
			DocumentTabsFragment.searchText = owner.searchEdit.getText().toString().trim();
			owner.clearSearchButton.setVisibility(View.VISIBLE);
		} else {
			DocumentTabsFragment.searchText = owner.searchEdit.getText().toString().trim();
			owner.pagerAdapter.reloadTab("", owner.viewPager.getCurrentItem());
			owner.applySearchKey(DocumentParams.searchAllKey);
			owner.clearSearchButton.setVisibility(View.GONE);
		}
	}
}
