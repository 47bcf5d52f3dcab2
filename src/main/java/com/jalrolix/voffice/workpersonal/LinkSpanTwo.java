/*
 * Clickable span for the personal-work status label, guarded by the same dialogShowing flag that
 * LinkSpanOne sets.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * The status label's link: opens the status dialog once.
 */
class LinkSpanTwo extends ClickableSpan {
    final WorkPersonalFragment owner;

    LinkSpanTwo(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.dialogShowing) {
            return;
        }
        // The flag is set before the dialog is shown, so a second tap arriving meanwhile already
        // returns early.
        owner.dialogShowing = true;
        owner.showStatusDialog();
    }

    @Override
    public void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
