/*
 * Runs once after the strip's first layout to align it with the pager: it unregisters itself,
 * records and scrolls to the pager's current page, and gives that tab the COLOR_BUTTON text
 * colour.
 */
package com.jalrolix.voffice.lib.common;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

class PagerTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip strip;

	PagerTabLayoutListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// removeOnGlobalLayoutListener exists only from API 16, so older releases use the
		// deprecated name.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} else {
			strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}

		strip.selectedPosition = strip.pager.getCurrentItem();

		strip.scrollToChild(strip.selectedPosition, 0);

		((TextView) strip.tabsContainer.getChildAt(strip.selectedPosition))
				.setTextColor(strip
						.getResources()
						.getColor(R.color.COLOR_BUTTON));
	}
}
