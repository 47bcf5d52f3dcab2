/*
 * Selects the first vote option: it clears the option marks with uncheckVoteOptions, puts the
 * check drawable on the left of tvAccep and sets confirmFlag to "1".
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

import com.artifex.mupdfdemo.R;

class SignOptionOneClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;

    SignOptionOneClickListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Marks are cleared before this one is set; the sibling listeners set "2" and "3" in the
        // same order.
        activity.uncheckVoteOptions();
        activity.tvAccep.setCompoundDrawablesWithIntrinsicBounds(
                activity.getResources().getDrawable(R.drawable.ic_check), null, null, null);
        activity.confirmFlag = "1";
    }
}
