/*
 * Click handler that cancels the owning DocumentDownloader's progress dialog, which fires any
 * cancel listener registered on that dialog.
 */
package com.jalrolix.voffice.utils;

import android.view.View;

class ProgressCancelClickListener implements View.OnClickListener {
    final DocumentDownloader owner;

    ProgressCancelClickListener(DocumentDownloader downloader) {
        owner = downloader;
    }

    @Override
    public void onClick(View view) {
        owner.progressDialog.cancel();
    }
}
