/*
 * Clickable text span that closes CertAlertDialog when tapped and draws its text as an underlined,
 * blue, italic link.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class BlueLinkSpan extends ClickableSpan {
	final Activity activity;

	BlueLinkSpan(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View tv) {
		CertAlertDialog.dismiss();
	}

	/**
	 * The base styling is applied first, and then underline, colour and italic typeface override
	 * it.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(true);
		ds.setColor(activity.getResources().getColor(R.color.BLUE_COLOR));
		ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
	}
}
