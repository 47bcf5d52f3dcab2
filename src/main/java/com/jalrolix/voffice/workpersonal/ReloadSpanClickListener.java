/*
 * Clickable span on the request list's date label; the isSearching flag it sets blocks further
 * taps until the fragment clears it.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * The first date's link (toDate): opens its picker once at a time.
 */
class ReloadSpanClickListener extends ClickableSpan {
    final RequestListFragment owner;

    ReloadSpanClickListener(RequestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        // Once set, isSearching stays true until something else clears it; until then every tap
        // returns here.
        if (owner.isSearching) {
            return;
        }
        owner.isSearching = true;
        owner.showDatePicker(owner.toDate, false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
