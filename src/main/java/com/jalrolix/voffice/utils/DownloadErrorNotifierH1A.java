/*
 * Shows the download-error message through FileDownloader2.showToast, reading the text from the
 * controller activity's string resources when run.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadErrorNotifierH1A implements Runnable {
   final FileDownloader2 controller;

   DownloadErrorNotifierH1A(FileDownloader2 controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      FileDownloader2 controller = this.controller;
      controller.showToast(controller.activity.getString(R.string.error_downloadfile));
   }
}
