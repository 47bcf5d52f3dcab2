/*
 * ClickableSpan on WorkPersonalFragment's assignee text; a click is handed to the owner's
 * pushSelectedAssignees, and the span is drawn as blue text with no underline.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * The assignee label's link: opens the user picker with the current assignee.
 */
class AssigneeClickSpan extends ClickableSpan {
    final WorkPersonalFragment owner;

    AssigneeClickSpan(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.pushSelectedAssignees();
    }

    @Override
    public void updateDrawState(TextPaint textpaint) {
        // The base call applies the default link style first; the two lines after it override the
        // underline and the color.
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
