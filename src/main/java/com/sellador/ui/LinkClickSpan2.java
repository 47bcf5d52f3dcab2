/*
 * Clickable text span that opens the document status dialog for the current signStatusFilter and
 * draws itself in blue without an underline. Both methods read the static
 * SignTabFragment.activity, so it must be set before use.
 */
package com.sellador.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.cydanix.picker.DocFilterPopup;

class LinkClickSpan2 extends ClickableSpan {

    final SignTabFragment owner;

    LinkClickSpan2(SignTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        DocFilterPopup.showDocStatusDialog(SignTabFragment.activity, SignTabFragment.signStatusFilter, owner);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(SignTabFragment.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
