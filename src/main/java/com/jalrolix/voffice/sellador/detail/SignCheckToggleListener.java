/*
 * Click handler that flips the activity's canEnact flag and swaps the btnTextMarkSync icon to
 * match: the check drawable when the flag becomes true, the uncheck drawable when it becomes
 * false.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

import com.artifex.mupdfdemo.R;

class SignCheckToggleListener implements View.OnClickListener
{
    private final SellaDorDetailItemActivity activity;

    SignCheckToggleListener(SellaDorDetailItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(!activity.canEnact) {
            activity.canEnact = true;
            activity.btnTextMarkSync.setImageResource(R.drawable.ic_check);
        } else {
            activity.canEnact = false;
            activity.btnTextMarkSync.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
        }
    }
}
