/*
 * Clickable span for WorkPersonalFragment2's status label; unlike the other label spans it has no
 * open-dialog guard, so each tap calls showStatusPopup.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * The status label's link: opens the status popup.
 */
class PageLinkSpan extends ClickableSpan {
    final WorkPersonalFragment2 owner;

    PageLinkSpan(WorkPersonalFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showStatusPopup();
    }

    @Override
    public void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        // The colour comes from the activity's resources on every draw, replacing the default link
        // colour and underline.
        textpaint.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
