/*
 * Clickable span whose click does nothing, used to draw text in black bold with no underline.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class PlainLinkSpan2 extends ClickableSpan {
	final Activity activity;

	PlainLinkSpan2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View tv) {
	}

	/**
	 * The base span styling is overridden with no underline, black colour and a bold typeface.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setColor(activity.getResources().getColor(R.color.BLACK_COLOR));
		ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
	}
}
