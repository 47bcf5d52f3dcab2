/*
 * Clickable text span that opens the owner's end-date picker and is drawn blue without an
 * underline.
 */
package com.jalrolix.voffice.unitmission;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * Link span that triggers a date load once until dialogBusy is cleared again.
 */
class DetailLinkSpan extends ClickableSpan {

    final UnitMissionFragment owner;

    DetailLinkSpan(UnitMissionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The dialogBusy flag set below blocks repeat taps until something resets it, such as
        // FilterDatePickListener or ClearBusyRunnable.
        if (owner.dialogBusy)
            return;

        owner.dialogBusy = true;
        owner.showDatePicker(owner.endDate, true);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
