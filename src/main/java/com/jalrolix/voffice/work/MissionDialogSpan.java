/*
 * Clickable text span in UnitsAssignedFragment that opens the units dialog. It is drawn in
 * BLUE_COLOR with no underline.
 */
package com.jalrolix.voffice.work;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class MissionDialogSpan extends ClickableSpan {

    final UnitsAssignedFragment owner;

    MissionDialogSpan(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View widget) {
        // The dialog opens only when units has entries. The isUnitDialogShowing flag stops
        // repeated taps from calling show again until MissionDialogDismissListener clears it.
        if (owner.units.size() > 0) {
            if (owner.isUnitDialogShowing) {
                return;
            }
            owner.isUnitDialogShowing = true;
            owner.unitDialog.show();
        }
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
