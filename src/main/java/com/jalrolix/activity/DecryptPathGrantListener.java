/*
 * Storage permission callback that prepares the app's folders before startup goes on. On grant it
 * creates a VOfficeFiles folder under external storage and a decrypt folder in the app cache, runs
 * the activity's startup setup and cleans old files. On denial it skips all of that.
 */
package com.jalrolix.activity;

import android.os.Environment;
import android.util.Log;

import com.app.core.listener.PermissionCallback;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.File;

/**
 * Sets up the decrypt root path once storage permission is answered; both outcomes end with
 * VofficeUtils.ready set and the overlay check.
 */
class DecryptPathGrantListener implements PermissionCallback {
    final LoginActivity2 activity;

    DecryptPathGrantListener(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(int requestCode) {
        VofficeUtils.ready = true;
        this.activity.checkOverlayPermission();
    }

    @Override
    public void onGranted(int requestCode) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        VofficeUtils.ensureDirectory(file.getAbsolutePath());
        Log.d("DECRYP_PATH", file.getAbsolutePath());
        LoginActivity2 loginActivity2 = this.activity;
        // The decrypt folder name comes from the dir_decrypt_name string resource and sits under
        // the activity's cache subdirectory.
        VofficeUtils.ensureDirectory(VofficeUtils.getCacheSubDir(loginActivity2, loginActivity2.getResources().getString(R.string.dir_decrypt_name)).getAbsolutePath());
        this.activity.onStartupSetup();
        VofficeUtils.cleanOldFiles();
        // On grant, ready turns true only after both folders, setup and cleanup have run.
        VofficeUtils.ready = true;
        this.activity.checkOverlayPermission();
    }
}
