/*
 * Click handler that flips the activity's canSign flag and swaps the icon on
 * imbt_checkSendSMSReviewDoc to match it: the check drawable when canSign becomes true, the
 * uncheck drawable when it becomes false.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

import com.artifex.mupdfdemo.R;

class CheckToggleClickListener implements View.OnClickListener
{
    private final SellaDorDetailItemActivity activity;

    CheckToggleClickListener(SellaDorDetailItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(!activity.canSign) {
            activity.canSign = true;
            activity.imbt_checkSendSMSReviewDoc.setImageResource(R.drawable.ic_check);
        } else {
            activity.canSign = false;
            activity.imbt_checkSendSMSReviewDoc.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
        }

    }
}
