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

	ImageViewTouchListener(ImageView imageview, int pressed, int released) {
		imageView = imageview;
		pressedResId = pressed;
		releasedResId = released;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// 0 is ACTION_DOWN and 1 is ACTION_UP.
		if (motionevent.getAction() == 0)
			imageView.setImageResource(pressedResId);
		if (motionevent.getAction() == 1)
			imageView.setImageResource(releasedResId);
		return false;
	}
}
