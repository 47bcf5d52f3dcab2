/*
 * Runnable that empties the cache subdirectory named by the dir_decrypt_name string, resolved
 * through the fragment's activity each time it runs.
 */
package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class CacheCleanupTask implements Runnable {
    final PdfViewerFragment fragment;

    CacheCleanupTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        VofficeUtils.clearDirectory(VofficeUtils.getCacheSubDir(this.fragment.viewActivity, this.fragment.viewActivity.getString(R.string.dir_decrypt_name)).getAbsolutePath());
    }
}
