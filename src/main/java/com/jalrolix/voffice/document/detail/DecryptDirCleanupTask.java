/*
 * When run, empties the cache subdirectory named by the dir_decrypt_name string, resolved through
 * the application context, by passing its absolute path to VofficeUtils.clearDirectory.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class DecryptDirCleanupTask implements Runnable {
    final DocumentDetailActivity activity;

    DecryptDirCleanupTask(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        VofficeUtils.clearDirectory(VofficeUtils.getCacheSubDir(this.activity.getApplicationContext(), this.activity.getApplicationContext().getString(R.string.dir_decrypt_name)).getAbsolutePath());
    }
}
