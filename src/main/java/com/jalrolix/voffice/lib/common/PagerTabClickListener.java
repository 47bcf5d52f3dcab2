/*
 * Switches the strip's pager to the page this tab stands for when the tab is tapped.
 */
package com.jalrolix.voffice.lib.common;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int position;

	PagerTabClickListener(PagerSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		strip.pager.setCurrentItem(position);
	}
}
