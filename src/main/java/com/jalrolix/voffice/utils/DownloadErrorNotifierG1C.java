/*
 * Shows the download-error message through FileDownloader.showToast, reading the text from the
 * host activity's string resources.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadErrorNotifierG1C implements Runnable {
   final FileDownloader host;

   DownloadErrorNotifierG1C(FileDownloader host) {
      this.host = host;
   }

   @Override
   public void run() {
      FileDownloader host = this.host;
      host.showToast(host.activity.getString(R.string.error_downloadfile));
   }
}
