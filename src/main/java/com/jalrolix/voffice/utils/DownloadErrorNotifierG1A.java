package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

/**
 * Runs on the UI thread to show the generic download-error toast.
 */
class DownloadErrorNotifierG1A implements Runnable {
   final DocumentListHost host;

   DownloadErrorNotifierG1A(DocumentListHost host) {
      this.host = host;
   }

   @Override
   public void run() {
      DocumentListHost host = this.host;
      host.showToast(host.activity.getString(R.string.error_downloadfile));
   }
}
