/*
 * Relays ViewPager page events to PagerSlidingTabStrip, keeping its scroll position and indicator
 * state in step with the pager, and forwards each event to the strip's own pageChangeListener when
 * one is set.
 */
package com.jalrolix.voffice.lib.common;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip strip;

	PagerPageChangeListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Once scrolling settles, snaps the strip to the current page with no offset.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		}

		if (strip.pageChangeListener != null) {
			strip.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		strip.selectedPosition = position;
		strip.positionOffset = positionOffset;

		// The offset is the scrolled fraction of the tab's width: 0.5 across a 200 px tab scrolls
		// 100 px.
		strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
		strip.invalidate();

		if (strip.pageChangeListener != null) {
			strip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPageSelected(int position) {
		if (strip.pageChangeListener != null) {
			strip.pageChangeListener.onPageSelected(position);

			// Recolouring runs only inside the listener check, so with no pageChangeListener the
			// tab colours are not changed here; each tab is reset before the selected one gets
			// COLOR_BUTTON, and each child must be a TextView.
			for (int i = 0; i < strip.tabCount; i++) {
				((TextView) strip.tabsContainer.getChildAt(i)).setTextColor(strip.selectedTextColor);
			}

			((TextView) strip.tabsContainer.getChildAt(position))
					.setTextColor(strip
							.getResources()
							.getColor(R.color.COLOR_BUTTON));
		}
	}
}
