/*
 * Animation listener that hides the shared top layout and search layout of SignTabFragment once an
 * animation finishes.
 */
package com.sellador.ui;

import android.view.View;
import android.view.animation.Animation;

final class HideAfterAnimationListener implements Animation.AnimationListener {
	@Override
	public void onAnimationEnd(Animation animation) {
		// These static views are changed only in onAnimationEnd, so they stay visible while the
		// animation runs.
		SignTabFragment.signTopLayout.setVisibility(View.GONE);
		SignTabFragment.signSearchLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
