/*
 * Runnable that, when run, shows the error_downloadfile string as a toast through owner.owner's
 * activity and showToast.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class ErrorToastRunnable implements Runnable {
    final DownloadFileTask owner;

    ErrorToastRunnable(DownloadFileTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.showToast(owner.owner.activity.getString(R.string.error_downloadfile));
    }
}
