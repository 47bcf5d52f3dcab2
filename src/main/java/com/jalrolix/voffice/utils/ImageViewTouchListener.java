/*
 * Touch listener that shows pressedResId on an ImageView while a touch starts and releasedResId
 * when it ends.
 */
package com.jalrolix.voffice.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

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
		// Actions other than down and up, such as ACTION_CANCEL, leave whichever image was last
		// set.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			imageView.setImageResource(pressedResId);
		if (event.getAction() == MotionEvent.ACTION_UP)
			imageView.setImageResource(releasedResId);
		// Not consuming the event lets the view's click handling still receive it.
		return false;
	}
}
