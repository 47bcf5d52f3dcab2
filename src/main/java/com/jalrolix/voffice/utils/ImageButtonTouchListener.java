/*
 * Touch listener that swaps an ImageButton's drawable to pressedResId when a finger goes down and
 * to releasedResId when it lifts.
 */
package com.jalrolix.voffice.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ImageButtonTouchListener implements View.OnTouchListener {
	final ImageButton button;
	final int pressedResId;
	final int releasedResId;

	ImageButtonTouchListener(ImageButton imageButton, int pressed, int released) {
		button = imageButton;
		pressedResId = pressed;
		releasedResId = released;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Other actions keep the current image.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			button.setImageResource(pressedResId);
		if (event.getAction() == MotionEvent.ACTION_UP)
			button.setImageResource(releasedResId);
		// Returning false leaves the event unconsumed, so the button's own click and press
		// handling still run.
		return false;
	}
}
