/*
 * Calls hideKeyboard on its ForwardRequestActivity for each click on the view it is attached to.
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final ForwardRequestActivity activity;

    ForwardClickListener(ForwardRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
    }
}
