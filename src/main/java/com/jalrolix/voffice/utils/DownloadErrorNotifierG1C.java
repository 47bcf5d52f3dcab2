package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

/**
 * Shows the download-error toast on the UI thread.
 */
class DownloadErrorNotifierG1C implements Runnable {
   final DocumentListHost host;

   DownloadErrorNotifierG1C(DocumentListHost host) {
      this.host = host;
   }

   @Override
   public void run() {
      DocumentListHost host = this.host;
      host.showToast(host.activity.getString(R.string.error_downloadfile));
   }
}
