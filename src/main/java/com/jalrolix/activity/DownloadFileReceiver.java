package com.jalrolix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

/**
 * Pauses the background downloads (a foreground download began) when the per-user
 * "downloadfile" preference is on and a download manager exists.
 */
class DownloadFileReceiver extends BroadcastReceiver {
    final VOfficeActivity activity;

    DownloadFileReceiver(VOfficeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference key is prefixed with vof2UserId when no userId is held, otherwise with
        // the userId.
        if (GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0) {
            if (VofficeUtils.getBooleanPref(this.activity, GlobalInfo.vof2UserId + "downloadfile", false) && this.activity.downloadManager != null) {
                this.activity.downloadManager.pause();
            }
        } else if (VofficeUtils.getBooleanPref(this.activity, GlobalInfo.userId + "downloadfile", false) && this.activity.downloadManager != null) {
            this.activity.downloadManager.pause();
        }
    }
}
