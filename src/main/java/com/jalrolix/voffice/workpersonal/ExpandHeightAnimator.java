/*
 * Animates a LinearLayout's height: on every frame the animated int becomes layoutParams.height,
 * and the params are set back to trigger a relayout.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class ExpandHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
	final LinearLayout layout;
	final AssignCardAdapter owner;

	ExpandHeightAnimator(AssignCardAdapter assignCardAdapter, LinearLayout ll) {
		owner = assignCardAdapter;
		layout = ll;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values, for example from ValueAnimator.ofInt, or this
		// cast throws ClassCastException.
		int val = (Integer) animation.getAnimatedValue();
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		layoutParams.height = val;
		layout.setLayoutParams(layoutParams);
	}
}
