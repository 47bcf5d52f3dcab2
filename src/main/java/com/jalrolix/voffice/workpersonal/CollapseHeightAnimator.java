/*
 * Drives a LinearLayout's height from a ValueAnimator: each frame writes the animated value into
 * the layout params and reassigns them so a new layout pass runs.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class CollapseHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
	final LinearLayout layout;
	final AssignCardAdapter owner;

	CollapseHeightAnimator(AssignCardAdapter assignCardAdapter, LinearLayout ll) {
		owner = assignCardAdapter;
		layout = ll;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs an int-valued animator such as ValueAnimator.ofInt; float values would
		// throw ClassCastException.
		int val = (Integer) animation.getAnimatedValue();
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		layoutParams.height = val;
		layout.setLayoutParams(layoutParams);
	}
}
