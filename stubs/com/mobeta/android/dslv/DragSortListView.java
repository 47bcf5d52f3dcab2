package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for DragSortListView of the drag-sort list (com.mobeta.android.dslv, not served; the
 * first commit holds some of its pieces): a ListView whose rows are reordered by drag. A drag
 * starts as its DragSortController says (by default a long press on a row); the row's float view
 * follows the finger, the list scrolls near its edges, and on release the drop listener (E0) gets
 * b(from, to), and an adapter that is a DragSortListener gets moveMapping(from, to). y0 turns
 * dragging on or off, G0 sets the controller.
 */
public class DragSortListView extends ListView {
	static final int DRAGGING = 4;
	int dragState;
	float scrollSpeedFactor = 1f;
	private final SpeedCurve speedCurve = new DragSpeedCurve(this);
	private boolean dragEnabled = true;
	private q dropListener;
	private DragSortController controller;
	private ListAdapter adapter;
	private View floatView;
	private int from = -1;
	private float floatY;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DragSortController c = new DragSortController(this);
		c.s(2);
		G0(c);
		setOnTouchListener(c);
	}

	public void y0(boolean enabled) {
		dragEnabled = enabled;
	}

	public void E0(q listener) {
		dropListener = listener;
	}

	public void G0(DragSortController controller) {
		this.controller = controller;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(new DragStateObserver(this));
		super.setAdapter(adapter == null ? null : new ObservedAdapter(adapter, this));
	}

	boolean startDrag(int position) {
		if (!dragEnabled || dragState == DRAGGING || adapter == null || position < 0 || position >= adapter.getCount()) return false;
		from = position;
		floatView = controller.b(position);
		if (floatView == null) return false;
		floatView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
		floatView.setAlpha(.8f);
		View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
		floatY = row != null ? row.getTop() : 0;
		dragState = DRAGGING;
		invalidate();
		return true;
	}

	public void cancelDrag() {
		if (floatView != null) controller.a(floatView);
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
		floatView = null;
		dragState = 0;
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragState == DRAGGING || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragState != DRAGGING) return super.onTouchEvent(ev);
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Here only the float view follows the finger. The drag-sort list also hides the
				// dragged row and moves the other rows aside to open a gap where it would drop.
				floatY = y - floatView.getHeight() / 2f;
				float step = speedCurve.computeSpeed(getResources().getDisplayMetrics().density * 8, 0);
				if (y < getHeight() / 6) smoothScrollBy((int) -step, 0);
				else if (y > getHeight() * 5 / 6) smoothScrollBy((int) step, 0);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				int to = pointToPosition(getWidth() / 2, y);
				if (to == INVALID_POSITION) to = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
				to = Math.max(0, Math.min(adapter.getCount() - 1, to - getHeaderViewsCount()));
				int dragged = from;
				cancelDrag();
				if (adapter instanceof DragSortListener) ((DragSortListener) adapter).moveMapping(dragged, to);
				if (dropListener != null) dropListener.b(dragged, to);
				break;
			case MotionEvent.ACTION_CANCEL:
				cancelDrag();
				break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatView != null) {
			canvas.save();
			canvas.translate(0, floatY);
			floatView.draw(canvas);
			canvas.restore();
		}
	}
}
