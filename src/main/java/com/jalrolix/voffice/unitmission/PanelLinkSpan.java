package com.jalrolix.voffice.unitmission;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class PanelLinkSpan extends ClickableSpan {
    final UnitsAssignedFragment fragment;

    PanelLinkSpan(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View v) {
        // Does nothing when setDateRangeText is empty or dialogBusy already marks an open dialog,
        // which stops a second dialog on a double tap.
        if (this.fragment.units.size() <= 0 || this.fragment.dialogBusy) {
            return;
        }
        this.fragment.dialogBusy = true;
        this.fragment.showUnitDialog();
    }

    @Override // android.text.style.CharacterStyle, android.text.style.ClickableSpan
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Drawn as blue text with no underline.
        ds.setUnderlineText(false);
        ds.setColor(this.fragment.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
