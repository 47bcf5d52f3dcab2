package com.jalrolix.voffice.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Swaps the button image on press and release. It returns false so the normal click handling still
 * runs.
 */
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
		// 0 is ACTION_DOWN and 1 is ACTION_UP; other actions keep the current image.
		if (event.getAction() == 0)
			button.setImageResource(pressedResId);
		if (event.getAction() == 1)
			button.setImageResource(releasedResId);
		return false;
	}
}
