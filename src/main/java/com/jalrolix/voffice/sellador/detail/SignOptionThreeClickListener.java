/*
 * Selects the third vote option: it clears the option marks, shows the check drawable on the left
 * of tvNocomment and stores "3" in confirmFlag.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

import com.artifex.mupdfdemo.R;

class SignOptionThreeClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;

    SignOptionThreeClickListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // uncheckVoteOptions runs before the new mark is drawn, matching the order used for
        // options "1" and "2".
        activity.uncheckVoteOptions();
        activity.tvNocomment.setCompoundDrawablesWithIntrinsicBounds(
                activity.getResources().getDrawable(R.drawable.ic_check), null, null, null);
        activity.confirmFlag = "3";
    }
}
