package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

/**
 * Shows the download-error toast on the UI thread.
 */
class DownloadErrorNotifierH1B implements Runnable {
   final FileDownloadController controller;

   DownloadErrorNotifierH1B(FileDownloadController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      FileDownloadController controller = this.controller;
      controller.showToast(controller.activity.getString(R.string.error_downloadfile));
   }
}
