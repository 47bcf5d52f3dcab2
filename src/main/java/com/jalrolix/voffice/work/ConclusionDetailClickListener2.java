/*
 * Handles the confirm click of ConclusionDetailActivity's sign dialog by closing it first, then
 * sending a sign request for the current conclusion's sequence.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class ConclusionDetailClickListener2 implements View.OnClickListener {

    final ConclusionDetailActivity activity;

    ConclusionDetailClickListener2(ConclusionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signDialog.dismiss();
        activity.sendSignRequest(activity.conclusionItem.getSequence());
    }
}
