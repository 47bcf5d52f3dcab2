/*
 * Click handler that empties the owning tabs fragment's search box and resets the shared static
 * search text to empty.
 */
package com.prilaria.list;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {

	final DocumentTabsFragment owner;

	ClearSearchListener(DocumentTabsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.searchEdit.setText("");
		DocumentTabsFragment.searchText = "";
	}
}
