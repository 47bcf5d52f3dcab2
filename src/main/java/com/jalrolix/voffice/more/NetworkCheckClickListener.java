/*
 * Closes its dialog first. With a network connection it downloads the activity's attachments
 * through DocumentDownloader; without one it shows a short no-internet toast.
 */
package com.jalrolix.voffice.more;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DocumentDownloader;

class NetworkCheckClickListener implements View.OnClickListener {

    final StatistisDocDetail_Activity activity;
    final Dialog dialog;


    NetworkCheckClickListener(StatistisDocDetail_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // kiem tra download attach
        final boolean isNetworkConnected = VofficeUtils.isNetworkConnected(activity);
        if (isNetworkConnected) {
            // textId becomes a String through concatenation; the attachment names, URLs, last name
            // and title come straight from the activity's fields.
            new DocumentDownloader(activity, "" + activity.textId, activity.attachNames,
                    activity.attachUrls, activity.lastAttachName, false, activity.documentTitle).downloadFiles();
        } else {
            // A toast still on screen is cancelled first, so repeated taps replace the message
            // instead of stacking new ones.
            if (activity.toast != null) {
                activity.toast.cancel();
            }
            activity.toast = Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            activity.toast.show();
        }
    }
}
