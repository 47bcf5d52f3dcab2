/*
 * Click handler that empties SignTabFragment's search box, reached through the static searchEdit
 * field rather than the stored fragment.
 */
package com.sellador.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final SignTabFragment searchHolder;

	ClearSearchClickListener(SignTabFragment signTabFragment) {
		this.searchHolder = signTabFragment;
	}

	@Override
	public void onClick(View view) {
		SignTabFragment.searchEdit.setText("");
	}
}
