package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for UnderlinePageIndicator of the view pager indicator library (com.viewpagerindicator,
 * not served; f0 and g0 beside it are its first-commit pieces): a line under the current page
 * that follows the pager's scrolling and, while b is set, fades out (f0 lowers a's alpha by e
 * every 30 ms) a moment after the scrolling stops.
 */
public class UnderlinePageIndicator extends View implements i {
	final Paint a = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean b = true;
	int e = 25;
	final Runnable q_2 = new f0(this);
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int current;
	private float offset;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Ignores attrs; the library's indicator reads its colour and fade settings from them.
		a.setColor(Color.rgb(0x33, 0xB5, 0xE5));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		if (count == 0) return;
		// Ignores padding, which the library's indicator draws the line inside.
		float w = getWidth() / (float) count, left = (current + offset) * w;
		canvas.drawRect(left, 0, left + w, getHeight(), a);
	}

	@Override
	public void f(ViewPager viewPager) {
		pager = viewPager;
		viewPager.addOnPageChangeListener(this);
		invalidate();
		post(new g0(this));
	}

	@Override
	public void a(ViewPager viewPager, int initialPosition) {
		f(viewPager);
		b(initialPosition);
	}

	@Override
	public void d() {
		invalidate();
	}

	@Override
	public void b(int item) {
		pager.setCurrentItem(item);
		current = item;
		invalidate();
	}

	@Override
	public void e(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		current = position;
		offset = positionOffset;
		if (b) {
			removeCallbacks(q_2);
			a.setAlpha(255);
			if (positionOffset == 0) postDelayed(new g0(this), 300);
		}
		invalidate();
		if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Only forwards here; when the pager is idle, the library's indicator also moves the line
		// to this page and starts the fade.
		if (listener != null) listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) listener.onPageScrollStateChanged(state);
	}
}
