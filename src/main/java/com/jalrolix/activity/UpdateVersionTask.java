/*
 * Fetches the version-check document for UpdateVesionActivity and fills its screen. doInBackground
 * pulls the version, update URL and a description out of tag-like text, taking the English
 * description when a stored preference says so. It joins the three with SplitConstants.SEPARATOR,
 * and onPostExecute splits them again to show the version, description and buttons. isChecking is
 * set during the work and cleared after, so the activity's run() does not start a second check.
 */
package com.jalrolix.activity;

import android.os.AsyncTask;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.NetUtils;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.SplitConstants;
import com.jalrolix.voffice.utils.VofficeUtils;

class UpdateVersionTask extends AsyncTask<String, Void, String> {


final UpdateVesionActivity activity;
UpdateVersionTask(UpdateVesionActivity activity)
{
	this.activity = activity;
}
protected String doInBackground(String... platform) {
    String strFeatures = "";
    try {
        activity.isChecking = true;
        String data = NetUtils.fetchUrlText(ServerConfig.versionCheckUrl);
        String patVersiontag = "<version>[^<]*";
        // The pattern matches the opening tag and the text up to the next '<', for example
        // "<version>2.1". replaceAll then strips the tag and leaves "2.1".
        String version = NetUtils.findFirstMatch(patVersiontag, data);
        version = version.replaceAll("<version>", "");
        String urlpat = "<url_update>[^<]*";
        String updateurl = NetUtils.findFirstMatch(urlpat, data);
        updateurl = updateurl.replaceAll("<url_update>", "");
        String desSection = "<description>[^<]*";
        String strDes = NetUtils.findFirstMatch(desSection, data);
        strDes = strDes.replaceAll("<description>", "");
        String desSectionEn = "<description_En>[^<]*";
        String strDesEn = NetUtils.findFirstMatch(desSectionEn, data);
        strDesEn = strDesEn.replaceAll("<description_En>", "");

        // The english_text resource string is the preference key; true selects the description_En
        // text, and the default is false.
        if (VofficeUtils.getBooleanPref(activity,
                activity.getResources().getString(R.string.english_text),
                false)){
            strFeatures = version + SplitConstants.SEPARATOR
                    + strDesEn + SplitConstants.SEPARATOR
                    + updateurl;
        }else {
            strFeatures = version + SplitConstants.SEPARATOR
                    + strDes + SplitConstants.SEPARATOR + updateurl;
        }

    } catch (Exception e) {
        e.printStackTrace();
    }
    // On any failure this returns "", never null. Splitting "" gives [""], so onPostExecute hides
    // the version line, the description and the title.
    return strFeatures;
}

@Override
protected void onPostExecute(String result) {
	activity.isChecking = false;
    if (result != null) {
        String[] updates = result.split(SplitConstants.SEPARATOR);
        if (updates.length > 0 && updates[0] != null
                && updates[0].length() > 0) {
            String text = activity.getString(R.string.phienbanhienthaydoi,
                    updates[0], activity.currentVersion);
            activity.newVersionText.setText(text);
        } else {
        	activity.newVersionText.setVisibility(View.GONE);
        }
        //--- them mo ta ver
        if (updates.length > 1 && updates[1] != null
                && updates[1].length() > 0) {
        	activity.featuresText.setText(updates[1]);
        	activity.featuresText.setVisibility(View.VISIBLE);
            activity.titleText.setVisibility(View.VISIBLE);
            activity.titleText.setText(activity.getString(R.string.versiondescription));
        } else {
        	activity.featuresText.setVisibility(View.GONE);
            activity.titleText.setVisibility(View.GONE);
        }
        // split drops trailing empty strings, so an empty URL leaves fewer than three elements and
        // the buttons stay hidden. Otherwise downloadUrl is what the update button later
        // downloads.
        if (updates.length > 2 && updates[2] != null
                && updates[2].length() > 0) {
        	activity.downloadUrl = updates[2];
        	activity.updateButton.setVisibility(View.VISIBLE);
        	activity.cancelButton.setVisibility(View.VISIBLE);
        }

    } else {
    	activity.newVersionText.setVisibility(View.GONE);
    	activity.featuresText.setVisibility(View.GONE);
        activity.titleText.setVisibility(View.GONE);
    }
}
}
