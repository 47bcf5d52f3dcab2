/*
 * ClickableSpan set into a TextView: onClick opens CardAssignFragment's status dialog, and
 * updateDrawState styles the link.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * The status label's link: opens the status dialog once at a time.
 */
class ToggleSpanClickListener extends ClickableSpan {
    final CardAssignFragment owner;

    ToggleSpanClickListener(CardAssignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // filterShown is set before the dialog opens and this span never clears it, so further
        // taps do nothing until the fragment resets it.
        if (!owner.filterShown) {
            owner.filterShown = true;
            owner.showStatusDialog();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link style first, and the next two lines then override its
        // underline and colour.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
