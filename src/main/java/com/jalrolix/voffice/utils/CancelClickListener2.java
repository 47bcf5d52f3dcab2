/*
 * Click handler that cancels the dialog held by the given FileDownloader whenever the view is
 * clicked.
 */
package com.jalrolix.voffice.utils;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

    final FileDownloader target;

    CancelClickListener2(FileDownloader downloader) {
        target = downloader;
    }

    @Override
    public void onClick(View v) {
        target.dialog.cancel();
    }

}
