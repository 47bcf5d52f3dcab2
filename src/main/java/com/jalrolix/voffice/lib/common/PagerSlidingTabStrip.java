/*
 * Builds one TextView tab per page of the pager's adapter inside a horizontal LinearLayout and
 * draws a bar under the tab at selectedPosition, blended toward the next tab by positionOffset.
 * Nothing in this class changes those two fields after creation; they are package-private so the
 * pager and tab listeners it creates can set them. scrollToChild keeps a given tab in view.
 * setViewPager must be given a pager that already has an adapter, because building the tabs reads
 * its count and titles.
 */
package com.jalrolix.voffice.lib.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

/**
 * Scrollable row of text tabs for a ViewPager, with a line under the selected tab that follows the
 * swipe.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	LinearLayout tabsContainer;
	ViewPager pager;
	ViewPager.OnPageChangeListener pageChangeListener;
	int tabCount;
	int selectedPosition = 0;
	float positionOffset = 0f;
	int selectedTextColor;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private int lastScrollX = 0;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab row to the strip's width when the tabs are narrower than
		// the strip.
		setFillViewport(true);
		// A scroll view skips onDraw by default; without this line the bar would never be drawn.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		// 3 dp in pixels, e.g. 6 px at density 2; it is also the base of the tab padding.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		selectedTextColor = getResources().getColor(R.color.GREY);
		indicatorPaint.setColor(getResources().getColor(R.color.COLOR_BUTTON));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener already set on the pager; an outside listener is kept
		// separately in pageChangeListener.
		pager.setOnPageChangeListener(new PagerPageChangeListener(this));
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/** Rebuilds the tabs from the pager adapter's titles. */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// The pager must already have an adapter at this point.
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			tab.setText(title == null ? "" : title.toString());
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextColor(selectedTextColor);
			// Four times the bar height, which is 12 dp on each side.
			int pad = indicatorHeight * 4;
			tab.setPadding(pad, 0, pad, 0);
			tab.setFocusable(true);
			tab.setOnClickListener(new PagerTabClickListener(this, i));
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Each call registers another layout listener on the view tree.
		getViewTreeObserver().addOnGlobalLayoutListener(new PagerTabLayoutListener(this));
	}

	public void setTabTitle(int position, String title) {
		// Positions beyond the built tabs are ignored.
		if (position < tabsContainer.getChildCount()) {
			((TextView) tabsContainer.getChildAt(position)).setText(title);
		}
	}

	void scrollToChild(int position, int offset) {
		if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Except at the very start, the target is moved back by a quarter of the strip's width so
		// the tab sits in from the left edge: a tab at left 300 in a strip 800 wide scrolls to
		// 100.
		if (position > 0 || offset > 0) {
			newScrollX -= getWidth() / 4;
		}
		// Repeated calls with the same target do not scroll again.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0 || selectedPosition >= tabsContainer.getChildCount()) {
			return;
		}
		View current = tabsContainer.getChildAt(selectedPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// While swiping toward the next tab, both ends of the bar blend linearly: a tab spanning 0
		// to 100 and a next tab spanning 100 to 260 give 25 to 140 at offset 0.25. The last tab
		// has no next tab, so its bar never blends.
		if (positionOffset > 0f && selectedPosition < tabCount - 1) {
			View next = tabsContainer.getChildAt(selectedPosition + 1);
			left = positionOffset * next.getLeft() + (1f - positionOffset) * left;
			right = positionOffset * next.getRight() + (1f - positionOffset) * right;
		}
		// The bar fills the bottom indicatorHeight pixels of the strip.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
