package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

/**
 * Shows the download-error toast when run on the UI thread.
 */
class DownloadErrorNotifierG1B implements Runnable {
   final DocumentListHost host;

   DownloadErrorNotifierG1B(DocumentListHost host) {
      this.host = host;
   }

   @Override
   public void run() {
      DocumentListHost host = this.host;
      host.showToast(host.activity.getString(R.string.error_downloadfile));
   }
}
