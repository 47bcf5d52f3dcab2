/*
 * Clickable text span that draws as plain black, non-underlined, normal-style text and does
 * nothing when clicked.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class PlainLinkSpan extends ClickableSpan {
    final Activity activity;

    PlainLinkSpan(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link colour and underline first; the lines below then
        // override both.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // The colour is read from the activity's resources on each draw.
        ds.setColor(this.activity.getResources().getColor(R.color.BLACK_COLOR));
        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
    }
}
