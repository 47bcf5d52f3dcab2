/*
 * Clickable span that opens the host RatingFragment's status dialog, drawn blue once
 * host.firstLoad is true and black before that.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class ColoredClickableSpan extends ClickableSpan {

    final RatingFragment host;

    ColoredClickableSpan(RatingFragment fragment){
        super();
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!host.filterOpen && host.firstLoad) {
            // filterOpen is set before the dialog is shown so repeated taps cannot open a second
            // one; this span never clears it.
            host.filterOpen = true;
            host.showStatusDialog();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        super.updateDrawState(ds);
        // Drops the underline that the super call applies.
        ds.setUnderlineText(false);

        if (host.firstLoad) {
            ds.setColor(host.activity.getResources().getColor(R.color.BLUE_COLOR));
        }else{
            ds.setColor(host.activity.getResources().getColor(R.color.BLACK_COLOR));
        }


    }
}
