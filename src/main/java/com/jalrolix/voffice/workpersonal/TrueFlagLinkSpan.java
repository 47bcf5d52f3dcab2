package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * Clickable span for the "from" date link in WorkPersonalFragment2, drawn as blue text without an
 * underline.
 */
class TrueFlagLinkSpan
        extends ClickableSpan {

    final WorkPersonalFragment2 owner;

    TrueFlagLinkSpan(WorkPersonalFragment2 owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (owner.pickerLocked) {
            return;
        } else {
            owner.pickerLocked = true;
            // true selects the from-date picker; FalseFlagLinkSpan passes false for the to-date.
            owner.showDatePicker(owner.fromDate, true);
            return;
        }
    }

    public void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
