/*
 * A dialog button listener that holds the ShowMoreFragment, which starts the intent; the button
 * index passed in is not used.
 */
package com.jalrolix.voffice.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Install" button of the no-PDF-viewer dialog: opens the store's search for a PDF reader.
 */
class ManagementFragment implements DialogInterface.OnClickListener {
    final ShowMoreFragment owner;

    ManagementFragment(ShowMoreFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pdf%20reader")));
    }
}
