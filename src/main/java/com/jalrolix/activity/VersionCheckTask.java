/*
 * Reads the server's version document for LoginActivity2 and reacts to the installed version.
 * doInBackground extracts the version, the description, a list of invalid versions and the update
 * URL, and joins them in that order with SplitConstants.SEPARATOR. onPostExecute splits them
 * again. An installed version in the invalid list that is lower than the server version gets
 * PopupInvalidVersion and sets oldVersionFlag; any other lower version only gets a notification.
 */
package com.jalrolix.activity;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.cydanix.picker.PopupInvalidVersion;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.NetUtils;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.SplitConstants;
import com.jalrolix.voffice.utils.VofficeUtils;

class VersionCheckTask extends AsyncTask<String, Void, String>{
	final LoginActivity2 activity;
	VersionCheckTask(LoginActivity2 activity){
		this.activity = activity;
		
	}
	protected String doInBackground(String... platform) {
        String strFeatures = "";
        try {
            String data = NetUtils.fetchUrlText(ServerConfig.versionCheckUrl);
            String patVersiontag = "<version>[^<]*";
            String version = NetUtils.findFirstMatch(patVersiontag, data);
            version = version.replaceAll("<version>", "");
            String desSection = "<description>[^<]*";
            String strDes = NetUtils.findFirstMatch(desSection, data);
            strDes = strDes.replaceAll("<description>", "");
            String desSectionEn = "<description_En>[^<]*";
            String strDesEn = NetUtils.findFirstMatch(desSectionEn, data);
            strDesEn = strDesEn.replaceAll("<description_En>", "");
            String urlpat = "<url_update>[^<]*";
            String updateurl = NetUtils.findFirstMatch(urlpat, data);
            updateurl = updateurl.replaceAll("<url_update>", "");
            String invalidVersionTag = "<list_invalid_version>[^<]*";
            String invalidVers = NetUtils.findFirstMatch(invalidVersionTag, data);
            invalidVers = invalidVers.replaceAll("<list_invalid_version>", "");
            if (VofficeUtils.getBooleanPref(activity, activity.getResources().getString(R.string.english_text), false)){
            	strFeatures = version + SplitConstants.SEPARATOR + strDesEn + SplitConstants.SEPARATOR  + invalidVers  + SplitConstants.SEPARATOR  + updateurl  ;
            }
            else {
            	strFeatures = version + SplitConstants.SEPARATOR + strDes + SplitConstants.SEPARATOR  + invalidVers  + SplitConstants.SEPARATOR + updateurl ;
            }
        } catch (Exception e) {
        }
        // Errors are swallowed and "" is returned. split then gives [""], and with no invalid list
        // the final branch compares appVersion with "", which is never negative for a set
        // appVersion, so nothing is shown.
        return strFeatures;
    }

    protected void onPostExecute(String result) {
        if (result != null) {
            String[] updates = result.split(SplitConstants.SEPARATOR);
            if(updates.length ==0 )
            	return;
            // Element 1 is the description chosen in doInBackground; it is stored in
            // activity.username and passed to PopupInvalidVersion below.
            if(updates.length > 1)
            	activity.username = updates[1];
            String strListInvalidVer = "";
            if(updates.length >2)
            	strListInvalidVer = updates[2];
            // An empty middle field is kept by split: "2.1", sep, "d", sep, sep, "u" gives
            // ["2.1","d","","u"]. With that empty list this branch is skipped and the final
            // else-if runs.
            if(strListInvalidVer!=null & strListInvalidVer.length() > 0)
            {
            	String strUrlUpdate = null;
            	if(updates.length > 3)
            		strUrlUpdate = updates[3];
            	if(strUrlUpdate != null)
            	{
            		try{
            			PackageInfo pInfo = null;
                    	// appVersion is read from the package manager only in this branch; the
                    	// final else-if uses whatever value the activity already holds.
                    	pInfo= activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        activity.appVersion = pInfo.versionName;
            			if(strListInvalidVer.contains(activity.appVersion))
                		{
                			// compareTo orders the strings character by character, so installed
                			// "1.9" against server "2.0" is negative and the popup is shown.
                			if(updates.length > 0 && (activity.appVersion.compareTo(updates[0]) < 0))
                			{
                				new PopupInvalidVersion().showInvalidVersion(activity,activity.username,
                						strUrlUpdate,updates[0],activity.appVersion);
                				activity.oldVersionFlag = true;
                			}
                		}else{
                			if(updates.length > 0 && (activity.appVersion.compareTo(updates[0]) < 0))
                				{
                				// Both notification paths pass the same first argument and build
                				// the text from the updatenewversion string plus the server
                				// version.
                				activity.showLoginNotification(15811101,activity.getResources()
                                    .getString(R.string.updatenewversion)+" VOffice " + updates[0], activity.getApplicationContext());
                			}
                		}
            		}catch(Exception e)
            		{
                        e.printStackTrace();
            		}
            	}
            	
            }
            else if(updates.length > 0 && (activity.appVersion.compareTo(updates[0]) < 0))
            {
            	
            	activity.showLoginNotification(15811101,activity.getResources()
                        .getString(R.string.updatenewversion)+" VOffice " + updates[0],activity.getApplicationContext());
            }
        }
    }
}
