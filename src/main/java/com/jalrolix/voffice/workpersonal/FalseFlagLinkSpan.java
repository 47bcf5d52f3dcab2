package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * Clickable span for the "to" date link in WorkPersonalFragment2, drawn as blue text without an
 * underline.
 */
class FalseFlagLinkSpan
        extends ClickableSpan {

    final WorkPersonalFragment2 owner;

    FalseFlagLinkSpan(WorkPersonalFragment2 owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // pickerLocked blocks a second tap from opening another picker; it must be cleared
        // elsewhere or the link stays dead.
        if (owner.pickerLocked) {
            return;
        } else {
            owner.pickerLocked = true;
            // false marks the to-date picker; TrueFlagLinkSpan passes true for the from-date.
            owner.showDatePicker(owner.toDate, false);
            return;
        }
    }

    public void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
