/*
 * Checks for a newer app version off the main thread and tells SettingListActivity whether to
 * offer an update. The background step downloads the version check page, takes the text after the
 * first version and description tags, and joins them with SplitConstants.SEPARATOR; any failure
 * gives an empty string. The main-thread step clears updateChecking, compares the fetched version
 * with the activity's versionName, calls showUpdateDialog with the result and dismisses the
 * progress dialog.
 */
package com.jalrolix.voffice.more;

import android.os.AsyncTask;

import java.math.BigInteger;

import com.jalrolix.voffice.utils.NetUtils;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.SplitConstants;
import com.jalrolix.voffice.utils.DialogUtils;

class VersionCheckTask extends AsyncTask<String, Void, String> {
    final SettingListActivity activity;

    VersionCheckTask(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        try
        {
            this.activity.updateChecking = true;

            String htmlResponse = NetUtils.fetchUrlText(ServerConfig.versionCheckUrl);
            // The pattern stops at the next '<', so "<version>2.3.1</version>" matches
            // "<version>2.3.1", and replaceAll strips the tag to leave "2.3.1".
            String availableVersion = NetUtils.findFirstMatch("<version>[^<]*",
                    htmlResponse).replaceAll("<version>", "");
            String updateNextVersionInfo = NetUtils.findFirstMatch(
                    "<description>[^<]*", htmlResponse).replaceAll(
                    "<description>", "");
            result = availableVersion + SplitConstants.SEPARATOR + updateNextVersionInfo;


        }
        catch (Exception e)
        {
        }

        // Stays empty if fetching or parsing throws.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.updateChecking = false;
        if(result != null)
        {
            String availableVersion;
            // A failed check leaves result empty; split then gives one empty part, which compares
            // below a nonempty versionName, so showUpdateDialog gets false.
            String [] temp = result.split(SplitConstants.SEPARATOR);
            if(temp.length == 0) return;
            availableVersion = temp[0];

            // Compares dot-separated parts numerically where both are digits, so "1.10" sorts
            // after "1.9".
            if (compareVersions(activity.versionName, availableVersion) < 0) {
                activity.showUpdateDialog(true);
            } else {
                activity.showUpdateDialog(false);
            }
        }
        DialogUtils.dismissProgress();
    }

    /**
     * Returns negative, zero or positive like compareTo. A missing part counts as an empty string,
     * and a pair that is not all digits is compared as text. Example: "1.2" against "1.2.1"
     * compares "" with "1" at the third part and returns negative, so 1.2 is older. BigInteger
     * keeps long digit runs from overflowing.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "";
            String q = i < y.length ? y[i] : "";
            int c;
            if (p.matches("\\d+") && q.matches("\\d+")) {
                c = new BigInteger(p).compareTo(new BigInteger(q));
            } else {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }
}
