/*
 * Marks tvOther as the chosen option: uncheckVoteOptions runs first, then tvOther gets the check
 * drawable and confirmFlag becomes "4".
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

import com.artifex.mupdfdemo.R;

class CheckIconClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;

    CheckIconClickListener(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.uncheckVoteOptions();
        // Drawables go in left, top, right, bottom order, so only the left slot gets the check and
        // the other three are cleared with null.
        this.activity.tvOther.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.ic_check), null, null, null);
        this.activity.confirmFlag = "4";
    }
}
