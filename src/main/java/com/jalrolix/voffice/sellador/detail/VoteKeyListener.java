/*
 * Dialog key listener that dismisses DetailVote's loadingDialog when the back key arrives.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

class VoteKeyListener implements DialogInterface.OnKeyListener {
    DetailVote vote;

    VoteKeyListener(DetailVote detailVote) {
        vote = detailVote;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            vote.loadingDialog.dismiss();
        }
        // Returns true for every key, so the dialog's own key handling never runs.
        return true;
    }
}
