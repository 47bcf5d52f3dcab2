/*
 * Applies a signing broadcast to the detail screen, acting on its int TypeSign extra, which
 * defaults to 0 when absent. Type 1 calls refreshSignState, other values do nothing, and any
 * exception is only printed.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class SignActionReceiver extends BroadcastReceiver {

    final SellaDorDetailItemActivity activity;

    SignActionReceiver(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int typeSign = intent.getIntExtra("TypeSign",0);
            switch(typeSign) {
                case 0:
                    // The state changes only when the stored sign id matches documentInfo2's
                    // sender id; the stored id is cleared in either case.
                    if(VofficeUtils.isSignId(activity, activity.documentInfo2.getSenderId())) {
                        activity.signIcon.setVisibility(View.GONE);
                        activity.documentInfo2.setContent("1");
                        activity.documentInfo2.setSenderName("3");
                    }
                    VofficeUtils.clearSignId(activity);
                    break;
                case 1: activity.refreshSignState();
                break;
                default:
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
