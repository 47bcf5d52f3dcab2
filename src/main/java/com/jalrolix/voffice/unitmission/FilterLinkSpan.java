package com.jalrolix.voffice.unitmission;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class FilterLinkSpan extends ClickableSpan {
    final UnitMissionFragment fragment;

    FilterLinkSpan(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View v) {
        // Opens nothing with no units or while dialogBusy marks a dialog already showing, so
        // repeated taps open only one dialog.
        if (this.fragment.units.size() <= 0 || this.fragment.dialogBusy) {
            return;
        }
        this.fragment.dialogBusy = true;
        this.fragment.showUnitDialog();
    }

    @Override // android.text.style.CharacterStyle, android.text.style.ClickableSpan
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(this.fragment.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
