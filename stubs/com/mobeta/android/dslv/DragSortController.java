package com.mobeta.android.dslv;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for DragSortController of the drag-sort list (com.mobeta.android.dslv, not served):
 * starts a drag of the row whose drag handle (r; the whole row when none) is touched, on touch
 * down (s(0)), on moving (s(1)) or on a long press (s(2)). w switches sorting on or off; rows
 * are not removed by this stand-in, so q, u and v (remove view, enabling, mode) change nothing
 * (the app switches removing off). b makes the view drawn
 * under the finger, a is told when it goes; y picks the row a touch starts dragging, k is the row
 * whose handle is hit.
 */
public class DragSortController implements View.OnTouchListener {
	private final DragSortListView listView;
	private final GestureDetector detector;
	private int handleId, dragInitMode;
	private boolean sortEnabled = true;
	private int touchedPosition = -1;

	public DragSortController(DragSortListView listView) {
		this.listView = listView;
		detector = new GestureDetector(listView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (dragInitMode == 1) start();
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (dragInitMode == 2) start();
			}
		});
	}

	private void start() {
		if (touchedPosition >= 0 && listView.startDrag(touchedPosition)) touchedPosition = -1;
	}

	public void r(int id) {
		handleId = id;
	}

	public void q(int id) {
	}

	public void u(boolean enabled) {
	}

	public void w(boolean enabled) {
		sortEnabled = enabled;
	}

	public void s(int mode) {
		dragInitMode = mode;
	}

	public void v(int mode) {
	}

	public View b(int position) {
		return listView.getAdapter().getView(position + listView.getHeaderViewsCount(), null, listView);
	}

	public void a(View floatView) {
	}

	public int y(MotionEvent ev) {
		return k(ev);
	}

	public int k(MotionEvent ev) {
		int x = (int) ev.getX(), y = (int) ev.getY();
		int position = listView.pointToPosition(x, y);
		if (position == DragSortListView.INVALID_POSITION || position < listView.getHeaderViewsCount()) return -1;
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		View handle = handleId == 0 || row == null ? row : row.findViewById(handleId);
		if (handle == null) return -1;
		Rect r = new Rect();
		handle.getHitRect(r);
		for (View p = (View) handle.getParent(); handle != row && p != null; p = p == row ? null : (View) p.getParent()) {
			r.offset(p.getLeft(), p.getTop());
		}
		return r.contains(x, y) ? position - listView.getHeaderViewsCount() : -1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchedPosition = sortEnabled ? y(ev) : -1;
			if (dragInitMode == 0) start();
		}
		detector.onTouchEvent(ev);
		return false;
	}
}
