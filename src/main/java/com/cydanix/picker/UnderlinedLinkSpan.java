/*
 * Clickable text span drawn as blue, underlined italic text; a click closes CertAlertDialog
 * through its static dismiss.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class UnderlinedLinkSpan extends ClickableSpan {
    final Activity activity;

    UnderlinedLinkSpan(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        CertAlertDialog.dismiss();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The defaults from super are applied first, so the underline, colour and italic typeface
        // set below take effect.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        // The colour is read from the activity's resources on each draw.
        ds.setColor(this.activity.getResources().getColor(R.color.BLUE_COLOR));
        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
    }
}
