/*
 * Click handler that cancels the dialog held by its FileDownloader2 owner, which also runs any
 * cancel listener on that dialog.
 */
package com.jalrolix.voffice.utils;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FileDownloader2 owner;

    CancelClickListener(FileDownloader2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.cancel();
    }
}
