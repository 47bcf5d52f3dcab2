/*
 * Span that draws its text bold and black without the underline a ClickableSpan gets by default;
 * tapping it does nothing. The activity is used only to look up the colour.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class PlainClickableSpan extends ClickableSpan {

    final Activity activity;

    PlainClickableSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(activity.getResources().getColor(R.color.BLACK_COLOR));
        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    @Override
    public void onClick(View widget) {

    }
}
