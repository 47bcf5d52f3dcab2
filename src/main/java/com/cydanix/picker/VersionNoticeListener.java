/*
 * On click, saves true under a key built from the installed app's version name, then dismisses the
 * owner's dialog.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class VersionNoticeListener implements View.OnClickListener {
    final Activity activity;
    final VersionAlertDialog owner;

    VersionNoticeListener(VersionAlertDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String version = pInfo.versionName;
            // The key includes the version name, e.g. "2.1" gives "new_modul_2.1", so each version
            // gets its own flag.
            VofficeUtils.saveBoolean(activity,
                    "new_modul_" + version, true);
            owner.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
