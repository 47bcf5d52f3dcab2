/*
 * Runnable that, when run, passes the error_downloadfile string to the showToast method of the
 * FileDownloader2 it was given.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class ErrorMessageRunnable implements Runnable {
    final FileDownloader2 handler;

    ErrorMessageRunnable(FileDownloader2 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.showToast(this.handler.activity.getString(R.string.error_downloadfile));
    }
}
