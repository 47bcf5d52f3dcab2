/*
 * Reacts only when an animation ends: clears the host fragment's layoutChanged flag and, if a
 * dialog is showing, hides the search bar and then sets layoutChanged back to true.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.Animator;

class AnimationEndFlagListener implements Animator.AnimatorListener {

	final WorkPersonalFragment2 host;

	AnimationEndFlagListener(WorkPersonalFragment2 fragment) {
		this.host = fragment;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		host.layoutChanged = false;
		if (host.dialogShowing) {
			host.hideSearchBar();
			host.layoutChanged = true;
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
