/*
 * A clickable, blue, non-underlined text span that asks the owning fragment to fetch data for
 * startDate, with false as the flag. clickLocked is shared with TrueFlagLinkSpanB, so after either
 * span is tapped both ignore taps until the flag is reset.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class FalseFlagLinkSpanB
        extends ClickableSpan {

    final WorkPersonalFragment owner;

    FalseFlagLinkSpanB(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (owner.clickLocked) {
            return;
        } else {
            owner.clickLocked = true;
            owner.fetchDataForDate(owner.startDate, false);
            return;
        }
    }

    public void updateDrawState(TextPaint textpaint) {
        // super applies the default link style first; the two calls after it then drop the
        // underline and replace the colour.
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
