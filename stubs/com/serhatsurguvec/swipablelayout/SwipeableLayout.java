package com.serhatsurguvec.swipablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeableLayout of com.serhatsurguvec.swipablelayout (not served): while swiping
 * is enabled, a downward drag moves the content with the finger; let go past a quarter of the
 * height it tells the listener (c) a(true), else the content goes back and a(false).
 */
public class SwipeableLayout extends FrameLayout {
	private final int slop;
	private b_2 listener;
	private boolean enabled = true, dragging;
	private float downX, downY;

	public SwipeableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
	}

	public void c(b_2 listener) {
		this.listener = listener;
	}

	public void enableSwipe() {
		enabled = true;
	}

	public void disableSwipe() {
		enabled = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!enabled || ev.getPointerCount() > 1) return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			dragging = dy > slop && dy > Math.abs(ev.getX() - downX) * 2;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) return false;
		float dy = Math.max(0, ev.getY() - downY);
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(dy);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			boolean closed = ev.getActionMasked() == MotionEvent.ACTION_UP && dy > getHeight() / 4f;
			if (!closed) for (int i = 0; i < getChildCount(); i++) getChildAt(i).animate().translationY(0);
			if (listener != null) listener.a(closed);
		}
		return true;
	}
}
