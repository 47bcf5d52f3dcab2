/*
 * Clickable text span on UnitMissionFragment that opens the status dialog through
 * showStatusDialog, guarded by the shared dialogBusy flag, and draws itself in BLUE_COLOR with no
 * underline.
 */
package com.jalrolix.voffice.unitmission;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class FilterLinkSpan2 extends ClickableSpan {
    final UnitMissionFragment fragment;

    FilterLinkSpan2(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View v) {
        // dialogBusy stops a second status dialog opening until the dismiss listener clears it.
        if (this.fragment.dialogBusy) {
            return;
        }
        // The flag is set before showStatusDialog, so any later tap returns at the check above
        // until a dismiss listener clears it.
        this.fragment.dialogBusy = true;
        this.fragment.showStatusDialog();
    }

    @Override // android.text.style.CharacterStyle, android.text.style.ClickableSpan
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Turns off the underline that the ClickableSpan default draw state applies.
        ds.setUnderlineText(false);
        ds.setColor(this.fragment.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
