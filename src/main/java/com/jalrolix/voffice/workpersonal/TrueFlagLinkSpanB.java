package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * Clickable span for the end-date link in WorkPersonalFragment.
 */
class TrueFlagLinkSpanB
        extends ClickableSpan {

    final WorkPersonalFragment owner;

    TrueFlagLinkSpanB(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (owner.clickLocked) {
            return;
        } else {
            owner.clickLocked = true;
            // true selects the end date; FalseFlagLinkSpanB passes startDate with false.
            owner.fetchDataForDate(owner.endDate, true);
            return;
        }
    }

    public void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
