/*
 * Pages by ViewPager swipes and zooms by scaling the page views, unlike MuPDF's reader view, an
 * AdapterView that lays out, scales and scrolls its pages itself.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Stand-in for MuPDF's MuPDFReaderView (not served), on a ViewPager: a swipe pages through the
 * adapter's pages (onMoveToChild hears each page shown), a tap and a double tap reach their
 * listeners, a pinch zooms the page and a drag pans it while zoomed (the zoom listener hears
 * whether it is zoomed), and rotateLeft/rotateRight keep the rotation for the adapter.
 */
public class MuPDFReaderView extends ViewPager {
	private SingleTabListener singleTabListener;
	private DoubleTabListener doubleTabListener;
	private ZoomPageListener zoomPageListener;
	private int rotate;
	private float scale = 1f;
	private final GestureDetector tapDetector;
	private final ScaleGestureDetector scaleDetector;

	public MuPDFReaderView(Context context) {
		super(context);
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTabListener != null) singleTabListener.onSingleTap();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (doubleTabListener != null) doubleTabListener.onDoubleTap();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scale > 1f)
					for (int i = 0; i < getChildCount(); i++) {
						View page = getChildAt(i);
						page.setTranslationX(page.getTranslationX() - dx);
						page.setTranslationY(page.getTranslationY() - dy);
					}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(scale * detector.getScaleFactor());
				return true;
			}
		});
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				zoom(1f);
				onMoveToChild(position);
			}
		});
	}

	private void zoom(float value) {
		boolean wasZoomed = scale > 1f;
		scale = Math.max(1f, Math.min(value, 5f));
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			page.setScaleX(scale);
			page.setScaleY(scale);
			if (scale == 1f) {
				page.setTranslationX(0);
				page.setTranslationY(0);
			}
		}
		if (zoomPageListener != null && wasZoomed != scale > 1f)
			zoomPageListener.onZoomPage(scale > 1f);
	}

	protected void onMoveToChild(int page) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		tapDetector.onTouchEvent(ev);
		scaleDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scale == 1f && ev.getPointerCount() == 1 && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scale > 1f || ev.getPointerCount() > 1 || super.onTouchEvent(ev);
	}

	public void setOnSingleTabListener(SingleTabListener listener) {
		singleTabListener = listener;
	}

	public void setOnDoubleTabListener(DoubleTabListener listener) {
		doubleTabListener = listener;
	}

	public void setZoomPageListener(ZoomPageListener listener) {
		zoomPageListener = listener;
	}

	public void setDisplayedViewIndex(int index) {
		setCurrentItem(index, false);
	}

	public int getDisplayedViewIndex() {
		return getCurrentItem();
	}

	public void rotateLeft() {
		rotate = (rotate + 270) % 360;
	}

	public void rotateRight() {
		rotate = (rotate + 90) % 360;
	}

	public int getRotate() {
		return rotate;
	}
}
