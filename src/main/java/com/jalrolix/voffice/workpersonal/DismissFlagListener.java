package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

/**
 * Clears filterShown when the filter dialog closes, so it can open again.
 */
class DismissFlagListener
        implements DialogInterface.OnDismissListener {
    final CardAssignFragment owner;

    DismissFlagListener(CardAssignFragment cardassignfragment) {
        owner = cardassignfragment;
    }

    public void onDismiss(DialogInterface dialoginterface) {
        owner.filterShown = false;
    }

}
