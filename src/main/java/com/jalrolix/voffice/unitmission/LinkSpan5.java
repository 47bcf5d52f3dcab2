/*
 * Clickable text span on UnitMissionFragment that, once per open dialog as tracked by dialogBusy,
 * calls showDatePicker with startDate and false, and draws in BLUE_COLOR without underline.
 */
package com.jalrolix.voffice.unitmission;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class LinkSpan5 extends ClickableSpan {
    final UnitMissionFragment fragment;

    LinkSpan5(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View v) {
        // dialogBusy stops a second date picker opening until it is cleared.
        if (this.fragment.dialogBusy) {
            return;
        }
        this.fragment.dialogBusy = true;
        // The flag is set before showDatePicker runs, so any later tap returns at the check above
        // until it is cleared.
        this.fragment.showDatePicker(this.fragment.startDate, false);
    }

    @Override // android.text.style.CharacterStyle, android.text.style.ClickableSpan
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Turns off the underline that the ClickableSpan default draw state applies.
        ds.setUnderlineText(false);
        ds.setColor(this.fragment.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
