package com.jalrolix.voffice.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Same press and release image swap as the button version, for an ImageView.
 */
final class ImageViewTouchListener implements View.OnTouchListener {
	final ImageView imageView;
	final int pressedResId;
	final int releasedResId;

	ImageViewTouchListener(ImageView targetView, int pressed, int released) {
		imageView = targetView;
		pressedResId = pressed;
		releasedResId = released;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// 0 is ACTION_DOWN and 1 is ACTION_UP.
		if (event.getAction() == 0)
			imageView.setImageResource(pressedResId);
		if (event.getAction() == 1)
			imageView.setImageResource(releasedResId);
		return false;
	}
}
