/*
 * Text span drawn as an underlined, italic link in the app's blue colour; tapping it closes
 * CertAlertDialog. The activity is held only to read the colour resource.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class LinkClickableSpan extends ClickableSpan {

    final Activity activity;

    LinkClickableSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // The superclass sets the default link style first, so the three calls after it override
        // that default.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(activity.getResources().getColor(R.color.BLUE_COLOR));
        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
    }

    @Override
    public void onClick(View widget) {
        CertAlertDialog.dismiss();
    }
}
