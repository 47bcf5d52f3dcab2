/*
 * Dismisses the activity's ssoPasswordHelper, then opens ServerConfig.changePasswordUrl with a
 * VIEW intent in whatever app handles it.
 */
package com.jalrolix.voffice.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrolix.voffice.utils.ServerConfig;

class OpenUrlClickListener implements View.OnClickListener {

    final SettingListActivity activity;


    OpenUrlClickListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ssoPasswordHelper.dismiss();
        // An exception, such as no app able to view the URL, is printed, and the tap ends with
        // only the dismissal done.
        try {
            Uri uri = Uri.parse(ServerConfig.changePasswordUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
