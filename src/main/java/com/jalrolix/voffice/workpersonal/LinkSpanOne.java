/*
 * Clickable span for the personal-work type label; it shares the fragment's dialogShowing flag
 * with the status span, so only one dialog opens at a time.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * The type label's link: opens the type dialog once.
 */
class LinkSpanOne extends ClickableSpan {
    final WorkPersonalFragment owner;

    LinkSpanOne(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Nothing here clears dialogShowing, so taps stay ignored until the fragment resets it.
        if (owner.dialogShowing) {
            return;
        }
        owner.dialogShowing = true;
        owner.showTypeDialog();
    }

    @Override
    public void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
