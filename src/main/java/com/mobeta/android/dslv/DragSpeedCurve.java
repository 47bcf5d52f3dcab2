/*
 * Returns the previous speed times the list view's factor, ignoring dt; factor 0.5 turns 10 into
 * 5.
 */
package com.mobeta.android.dslv;

class DragSpeedCurve implements SpeedCurve {
	final DragSortListView listView;

	DragSpeedCurve(DragSortListView listView) {
		this.listView = listView;
	}

	@Override
	public float computeSpeed(float prevSpeed, long dt) {
		return listView.scrollSpeedFactor * prevSpeed;
	}
}
