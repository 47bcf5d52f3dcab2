/*
 * Dialog cancel listener that keeps the DetailVote passed in; its onCancel body is empty, so it
 * runs no action.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

class VoteCancelListener implements DialogInterface.OnCancelListener{
    DetailVote vote;

    VoteCancelListener(DetailVote detailVote) {
        vote = detailVote;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
