/*
 * Shows whether a newer app version exists and lets the user download it. onCreate sets the
 * locale, binds the views with both buttons hidden, reads the installed versionName and starts an
 * UpdateVersionTask. That task later fills the texts, sets downloadUrl and reveals the buttons.
 * The update button passes downloadUrl to an ApkDownloadTask, and cancel closes the screen.
 */
package com.jalrolix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.ApkDownloadTask;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

public class UpdateVesionActivity extends Activity
        implements View.OnClickListener,Runnable{
    public static final int NONE = 0;
     String apkFileName = "VOffice_v1.apk";
    TextView newVersionText;
    TextView featuresText;
    TextView updateButton;
    TextView cancelButton;
    TextView titleText;
     String currentVersion = "";
    String downloadUrl = "";
    UpdateVersionTask versionTask = null;
    /**
     * Set here before execute and cleared in UpdateVersionTask.onPostExecute; run() starts a new
     * check only while it is false.
     */
    Boolean isChecking =false;
    ApkDownloadTask downloadTask =  null;
    long pendingId;
    /**
     * Static, so it holds whichever instance last ran initViews.
     */
    protected static Context currentActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VofficeUtils.setAppLocale(this);
        setContentView(R.layout.layout_newversion);
        // initViews must run first, because checkForUpdate writes to featuresText and
        // newVersionText.
        initViews();
        checkForUpdate();
    }

    private void checkForUpdate()
    {
        try{
        	PackageInfo pInfo = null;
        	// If getPackageInfo fails, control goes to the outer catch, which shows an error
        	// dialog, and no version check starts.
        	pInfo= getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
            featuresText.setText("");
            
            newVersionText.setText( getString(R.string.LOADING));
            // The flag is forced to false just before the guard, so the first check on create
            // always starts.
            isChecking = false;
            try {
                if(!isChecking)
                {
                    isChecking = true;
                    versionTask = new UpdateVersionTask(UpdateVesionActivity.this);
                    versionTask.execute("");
                }
            } catch (Exception e) {
                Toast.makeText(UpdateVesionActivity.this,
                        getString(R.string.alert_connect), Toast.LENGTH_LONG)
                        .show();
            }
        }
        catch(Exception e){
            DialogUtils.showError(this, e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonCancel:
                finish();
                break;
            case R.id.buttonUpdate:
                // A new ApkDownloadTask is built for each tap because an AsyncTask instance can be
                // executed only once.
                downloadTask = new ApkDownloadTask(this);
                downloadTask.execute(downloadUrl);
                break;
            default:
                break;
        }
    }
    private void initViews() {
        updateButton = (TextView) findViewById(R.id.buttonUpdate);
        updateButton.setVisibility(View.GONE);

        updateButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.buttonCancel);
        cancelButton.setVisibility(View.GONE);

        cancelButton.setOnClickListener(this);
        featuresText = (TextView) findViewById(R.id.textViewFeatures);
        newVersionText = (TextView) findViewById(R.id.textViewNewVersion);
        titleText = (TextView)findViewById(R.id.tvTitleUpdate);
        currentActivity = this;
        downloadTask = new ApkDownloadTask(this);
    }


	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(this);
    }

    @Override
    public void run() {
        try {
            if(!isChecking) {
                isChecking = true;
                versionTask = new UpdateVersionTask(this);
                versionTask.execute("");
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.alert_connect), Toast.LENGTH_LONG).show();
        }
        
    }
}
