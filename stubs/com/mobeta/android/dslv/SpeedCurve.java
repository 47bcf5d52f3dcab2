package com.mobeta.android.dslv;

/** Stand-in for the drag-sort list's auto-scroll speed curve. */
public interface SpeedCurve {
	float computeSpeed(float prevSpeed, long dt);
}
