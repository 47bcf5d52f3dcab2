/*
 * Runnable that clears the cache subdirectory named by the dir_decrypt_name string. It makes the
 * same call as CacheCleanupTask and TempDirCleanupTask.
 */
package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class DecryptDirCleanupTask implements Runnable {
    final PdfViewerFragment fragment;

    DecryptDirCleanupTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        VofficeUtils.clearDirectory(VofficeUtils.getCacheSubDir(this.fragment.viewActivity, this.fragment.viewActivity.getString(R.string.dir_decrypt_name)).getAbsolutePath());
    }
}
