/*
 * Downloads one file from the server's Files/Download endpoint into the VOfficeFiles folder on
 * external storage behind a modal progress dialog, then decrypts it and hands it to a viewer. The
 * constructor cleans the file name, builds the dialog and registers a screen-state receiver.
 * startDownload then posts the form-encoded requestData through a request queue shared by every
 * instance, and gives this object to the request's listener. updateProgress redraws the speed text
 * and bar. onDownloadFinished passes a .pdf to VofficeUtils.startEncryptedTask, or AES-decrypts
 * any other file into an underscore-prefixed copy that an outside app opens; openFile and
 * openEncryptedFile send PDFs to ViewPDFActivity and other files to an ACTION_VIEW intent.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.w.g.net.request.AesEncryptor;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.transfer.download.RequestQueue;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.pdfview.ViewPDFActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileDownloadTask2 extends AsyncTask<String, String, String> {
    public static final int ZERO_STATE = 0;

    /**
     * Built once by initDialog, which returns early when it is already set; startDownload shows it
     * only when the request is actually queued.
     */
    public Dialog dialog = null;

    private Toast toast;

    /**
     * percentText, loadingBar and progressWheel are looked up in popupView by initDialog;
     * updateProgress writes the speed into percentText and the percentage into loadingBar.
     */
    TextView percentText;

    ProgressBar loadingBar;

    ProgressWheel progressWheel;

    /**
     * Static, so one queue serves every instance: the first startDownload creates it, and each
     * later call cancels everything on it before adding its own request.
     */
    static RequestQueue downloadQueue;

    /**
     * Static and shared by all instances: the constructor sets it true and the end of
     * onDownloadFinished sets it false, so it reflects the latest task.
     */
    public static boolean downloading = false;

    /**
     * Filled by startDownload from VofficeUtils.getFilePassword and passed to the request through
     * setPassword.
     */
    private String connectionType = "";

    private View popupView;

    Activity activity;

    String requestData;

    String fileName;

    File downloadedFile;

    long downloadedBytes;

    /**
     * When true, onDownloadFinished shows no toast for a missing or empty file; the constructor
     * resets it to false.
     */
    boolean hasError = false;

    /**
     * Id returned by downloadQueue.add; it is 0 until the first add, and startDownload checks the
     * queue's status for this id before adding.
     */
    int downloadId;

    private BroadcastReceiver receiver = null;

    /**
     * While true, onDownloadFinished neither decrypts nor opens the file.
     */
    boolean opened = false;

    boolean downloadComplete = false;

    String deviceKey="";

    String statusText = "";

    long transferSize = 0;

    String downloadUrl = "";

    String authToken = "";

    /**
     * Millisecond timestamp of the last Mbps sample. It starts at 0, only the Mbps branch of
     * updateProgress moves it forward, and calculateSpeed also measures its interval from it.
     */
    long lastSpeedSampleTime = 0;

    /**
     * Byte count seen at the previous averageSpeed call, so each sample covers only the bytes read
     * since then.
     */
    private long lastBytesRead = 0;

    /**
     * Rolling window of at most ten Mbps samples that averageSpeed averages; startDownload empties
     * it so a new download does not inherit old samples.
     */
    List<Double> speedSamples = new ArrayList<Double>();


    public FileDownloadTask2(Activity activity, String requestData, String fileName, String downloadUrl, String authToken) {

        // Ensures the download folder exists; mkdir creates only the last level, while
        // onDownloadFinished repeats the check with mkdirs.
        File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!path.exists()) {
            path.mkdir();
        }


        deviceKey = VofficeUtils.getCurrentTimestamp();
        this.activity = activity;
        this.requestData = requestData;
        this.fileName = fileName;

        // Rewrites ?, * and : into fixed text and strips backslash, |, < and >, so none of these
        // characters reaches the file path that startDownload and onDownloadFinished build from
        // fileName.
        this.fileName = fileName.replaceAll("\\?","hoic");
        this.fileName = this.fileName.replaceAll("\\*","s");
        this.fileName = this.fileName.replaceAll("\\:","haic");
        this.fileName = this.fileName.replaceAll("\\\\","");
        this.fileName = this.fileName.replaceAll("\\|","");
        this.fileName = this.fileName.replaceAll("\\<","");
        this.fileName = this.fileName.replaceAll("\\>","");

        downloading = true;


        // Must run before the next three lines, because they use views that initDialog assigns and
        // would otherwise throw NullPointerException.
        initDialog();

        // The dialog opens with only the wheel showing; the speed text and the bar stay hidden.
        percentText.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);



        downloadedBytes = 0;
        hasError = false;
        downloadId = 0;
        // Registered on the application context, so the receiver stays registered past the
        // activity until unregisterScreenReceiver runs.
        registerScreenReceiver();
        opened = false;
        downloadComplete = false;
        this.authToken = authToken;
        this.downloadUrl = downloadUrl;
    }

    private void initDialog() {
        if(dialog != null)
            return;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Dialog width is 90% of the screen in portrait and 50% in landscape: 1080x1920 gives 972
        // px and 1920x1080 gives 960 px; the integer math multiplies before dividing.
        if(width < height)
            width = width * 90 / 100;
        else
            width = width * 50 / 100;

        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        popupView = layoutInflater.inflate(R.layout.popupdownload_speed, null);
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        // Back presses and outside touches do not cancel the dialog. ChartKeyListener gets key
        // input, the skip view's ChartCancelClickListener gets taps, and ChartCancelListener
        // receives any cancel.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setOnCancelListener(new ChartCancelListener(this));
        dialog.setOnKeyListener(new ChartKeyListener(this));
        TextView skipBtn = (TextView)popupView.findViewById(R.id.tv_skip);

        skipBtn.setOnClickListener(new ChartCancelClickListener(this));
        percentText = (TextView) popupView.findViewById(R.id.tv_percentdownload);
        loadingBar = (ProgressBar) popupView.findViewById(R.id.progressbarloadding);
        progressWheel = (ProgressWheel) popupView.findViewById(R.id.progressloadding);
    }


    final void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    final void onDownloadFinished() {
        downloadComplete = true;

        dismissDialog();


        // mkdirs also creates any missing parent folders, so the File below resolves inside an
        // existing folder.
        File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!path.isDirectory() || !path.exists()) {
            path.mkdirs();
        }
        // The same location that startDownload gave the request as its destination.
        downloadedFile = new File(path, fileName);

        // A zero-length file counts as a failed download and goes to the toast branch.
        if (downloadedFile.exists() && downloadedFile.length() > 0) {
            if (!opened) {
                try {


                    // The last four characters are compared case-sensitively, so report.PDF takes
                    // the non-PDF branch.
                    if(fileName.substring(fileName.length()-4,fileName.length()).equals(".pdf")){

                        // PDFs stay encrypted here and go to VofficeUtils.startEncryptedTask with
                        // this task in both callbacks; this branch leaves the screen receiver
                        // registered.
                        VofficeUtils.startEncryptedTask(activity, downloadedFile.getAbsolutePath(), "", new ChartDecryptCallback(this), new ChartDecryptErrorCallback(this));
                    }else{
                        // Other files are decrypted into a sibling named "_" plus fileName, using
                        // the key and IV held in GlobalInfo.
                        File decryptedFile = new File(path,"_"+fileName);
                        String aesKey=GlobalInfo.aesKey;
                        String passWord =GlobalInfo.aesIv;
                        BufferedInputStream encryptedFileStream = new BufferedInputStream(new FileInputStream(downloadedFile));
                        BufferedOutputStream decryptedFileStream = new BufferedOutputStream(new FileOutputStream(decryptedFile));
                        AesEncryptor aes = new AesEncryptor();
                        aes.decrypt(encryptedFileStream, decryptedFileStream,aesKey,passWord);
                        // The receiver is dropped before the viewer starts.
                        unregisterScreenReceiver();

                        String extension = MimeTypeMap.getFileExtensionFromUrl(decryptedFile.getName());
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                        if (mimeType == null) {
                            mimeType = "*/*";
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri fileUri;
                        // Same URI choice as viewUri, but with a fixed provider authority instead
                        // of one derived from the package name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            fileUri = FileProvider.getUriForFile(activity, "com.jalrolix.voffice.flcnc.provider", decryptedFile);
                        } else {
                            fileUri = Uri.fromFile(decryptedFile);
                        }
                        intent.setDataAndType(fileUri, mimeType);
                        activity.startActivity(intent);
                    }



                } catch (Exception exc) {
                    // Any failure in reading, decrypting or launching is only printed; execution
                    // still reaches the reset of downloading below.
                    exc.printStackTrace();
                }
            }
        } else {
            // Unless hasError is set, a toast reports the missing or empty file.
            if (!hasError)
                showToast(activity.getString(R.string.document_alert_error_downloadfile));
        }
        // Reached on both branches, including after a caught exception.
        downloading = false;
    }

    private double calculateSpeed(long bytesRead) {
        // Converts bytes over milliseconds into MB/s: the factor 1000 turns milliseconds into
        // seconds, and two divisions by 1024 turn bytes into MB. For example, 5,242,880 bytes over
        // 2,000 ms gives 5,000 / 2,000 = 2.5.
        double bufferSize = bytesRead * 1000;
        bufferSize = bufferSize / 1024 / 1024;
        long timeDiff = System.currentTimeMillis() - lastSpeedSampleTime;
        double speedRead = bufferSize / timeDiff;
        // A '.' separator keeps the "#.##" output parseable by Double.valueOf in any device
        // locale; if parsing fails, for example on the infinity sign when timeDiff is 0, the
        // unrounded value is returned.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(new Locale("en", "en"));
        dfs.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat("#.##", dfs);
        try {
            speedRead = Double.valueOf(format.format(speedRead));
        } catch(Exception e) {
            e.printStackTrace();
        }
        return speedRead;

    }

    private double averageSpeed(long bytesRead, long timeDiff) {
        // Subtracting lastBytesRead treats bytesRead as a running total, and the factor 8000 gives
        // bits per second from milliseconds. For example, 262,144 new bytes in 250 ms give
        // 2,097,152,000 / 1,048,576 = 2,000, then 2,000 / 250 = 8.0 Mbps.
        double bufferSize = (bytesRead - lastBytesRead) * 8000;
        lastBytesRead = bytesRead;

        bufferSize = bufferSize / 1024/ 1024;
        double speedRead = bufferSize / timeDiff;
        // The sample is added before trimming, so the list holds at most ten entries and the mean
        // covers the newest ten; the first call averages just one sample.
        speedSamples.add(speedRead);
        if(speedSamples.size() > 10)
            speedSamples.remove(0);
        double average = 0;
        for(int i = 0; i < speedSamples.size(); i++)
            average += speedSamples.get(i);
        average = average / speedSamples.size();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(new Locale("en", "en"));
        dfs.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat("#.##", dfs);
        try {
            average = Double.valueOf(format.format(average));
        } catch(Exception e) {
            e.printStackTrace();
        }
        return average;
    }

    public void addToStoredTotal(long downloadedBytes) {
        // Calendar.MONTH counts from 0, so 1 is added. The key is the network status text followed
        // by day and month, so 5 March gives the suffix "53".
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Long.valueOf needs the stored text to be a whole number; the new total is written back
        // under the same key as a string.
        long total = Long.valueOf(VofficeUtils.getStringOrZero(VofficeUtils.getNetworkStatusText(activity) + Calendar.getInstance().get(Calendar.DATE) + month));
        total += downloadedBytes;
        VofficeUtils.putStringPref(VofficeUtils.getNetworkStatusText(activity) + Calendar.getInstance().get(Calendar.DATE) + month, (total) + "");
    }

    /**
     * Does no background work and returns null; the transfer is started by startDownload, not
     * here.
     */
    @Override
    protected String doInBackground(String... params) {
        return null;
    }


    public void startDownload() {
        speedSamples.clear();

        // Broadcasts pausedownloadbackground first; only the encoding failure below sends the
        // matching resumedownloadbackground.
        Intent intent = new Intent("pausedownloadbackground");
        activity.sendBroadcast(intent);

        // Cancelling everything on the shared queue ends any transfer that another instance
        // started.
        if (downloadQueue != null)
            downloadQueue.cancelAll();
        else
            downloadQueue = new RequestQueue("", 2);

        // The destination is VOfficeFiles/fileName, the same file that onDownloadFinished checks.
        Uri fullPath = Uri.parse(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles/" + fileName);


        String urlRequest = ServerConfig.serviceUrl + "Files/Download/";

        String params = requestData;
        byte[] data = null;

        // LinkedHashMap keeps insertion order. With its single "data" entry the body is data= plus
        // the encoded requestData, so "a b&c" becomes "data=a+b%26c".
        Map<String, String> urlParams = new LinkedHashMap<String, String>();
        urlParams.put("data", params);


        StringBuilder bodyBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> parameter : urlParams.entrySet()) {
                if (bodyBuilder.length() != 0) bodyBuilder.append('&');
                bodyBuilder.append(URLEncoder.encode(parameter.getKey(), "UTF-8"));
                bodyBuilder.append('=');
                bodyBuilder.append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
            }
            // Content-Length below is taken from these UTF-8 bytes, so it matches the body
            // exactly.
            data = bodyBuilder.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            intent = new Intent("resumedownloadbackground");
            activity.sendBroadcast(intent);
        }
        connectionType = VofficeUtils.getFilePassword(activity);
        // The session id is sent as a header named by GlobalInfo.cookieKey, and this task is
        // passed to SecondaryTransferListener.
        com.transfer.download.DownloadRequest downloadRequest = new com.transfer.download.DownloadRequest(Uri.parse(urlRequest))
                .addHeader(GlobalInfo.cookieKey, GlobalInfo.sessionId)
                .addHeader("Connection", "Keep-Alive")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Content-Length", String.valueOf(data.length))
                .setBody(data)
                .setRetryPolicy(new com.transfer.download.RetryPolicy(30000, 1, 1.0F))
                .setDestination(fullPath).setPriority(com.transfer.download.Priority.HIGH).setPassword(connectionType).setContext(activity)
                .setListener(new SecondaryTransferListener(this));

        // Only when the queue reports status 64 for the stored downloadId is the request added and
        // the dialog shown; for any other status the request built above is not sent.
        int downloadStatus = downloadQueue.getStatus(downloadId);

        if (downloadStatus == 64) {
            downloadId = downloadQueue.add(downloadRequest);
            dialog.show();

        }
    }




    final void updateProgress(long valueProgress, int downloadProgress) {
        double speedRead;
        // The unit comes from a per-user preference keyed by userId, or by vof2UserId when userId
        // is null or empty, plus "unit_download". Any value except "MB/s", including the default
        // "Mbps", takes the Mbps branch.
        if(VofficeUtils.getStringPref(activity, GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId + "unit_download" : GlobalInfo.vof2UserId + "unit_download", "Mbps").equals("MB/s")){
            speedRead = calculateSpeed(valueProgress);
            percentText.setText(speedRead + " MB/s");
        } else {
            // Mbps is sampled only when more than 200 ms have passed since the last sample: after
            // a sample at t, a call at t+100 ms is skipped and one at t+250 ms samples over a 250
            // ms interval.
            long currentTimestamp = System.currentTimeMillis();
            long interval = currentTimestamp - lastSpeedSampleTime;
            if (interval > 200) {
                lastSpeedSampleTime = currentTimestamp;
                speedRead = averageSpeed(valueProgress, interval);
                percentText.setText(speedRead + " Mbps");
            }
        }


        // The bar updates on every call, even when the speed text is not redrawn.
        loadingBar.setProgress(downloadProgress);
    }


    final void showToast(String message) {
        // Cancelling the previous toast makes a new message replace it at once instead of queueing
        // behind it.
        if (toast != null)
            toast.cancel();
        this.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);

        toast.show();


    }

    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // ChartScreenReceiver gets this task and receives the screen-on, screen-off and
        // user-present broadcasts.
        receiver = new ChartScreenReceiver(this);
        activity.getApplicationContext().registerReceiver(receiver, intentFilter);
    }


    final void unregisterScreenReceiver() {
        // Below ECLAIR_MR1 the call is unguarded. From ECLAIR_MR1 on, the IllegalArgumentException
        // from a repeat call is caught, which lets onDownloadFinished, openFile and
        // openEncryptedFile each call this.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            activity.getApplicationContext().unregisterReceiver(receiver);
        } else {
            try {
                activity.getApplicationContext().unregisterReceiver(receiver);
                // After a successful unregister the method returns here, so receiver keeps its
                // reference; it is set to null only after the caught exception or on the older-API
                // path.
                return;
            } catch (IllegalArgumentException exc) {
                // receiver was not registered
            }
        }
        receiver = null;
    }

    final void hideProgress() {
        // progressWheel is left as it is.
        loadingBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
    }

    final void openFile(File outputFile) {
        try {
            long fileSize = outputFile.length();
            String fName = outputFile.getName();
            Log.d("LOG_FILE_NAME", ""+outputFile.getName());

            // A missing or empty file opens nothing.
            if (outputFile.exists() && fileSize > 0) {

                // Uses the same case-sensitive .pdf test as onDownloadFinished. A PDF is shown by
                // ViewPDFActivity under "_" plus fName, which is the decrypted copy's naming, with
                // the plain name as its title.
                if(fName.substring(fName.length()-4,fName.length()).equals(".pdf")){
                    unregisterScreenReceiver();
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(activity, ViewPDFActivity.class);

                    bundle.putString("fileName", "_"+fName);
                    bundle.putString("title", fName);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    unregisterScreenReceiver();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String extension = MimeTypeMap.getFileExtensionFromUrl(outputFile.getName());
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (mimeType == null) {
                        mimeType = "*/*";
                    }
                    // Non-PDF files open the given file itself through viewUri.
                    intent.setDataAndType(viewUri(intent, outputFile), mimeType);
                    activity.startActivity(intent);
                }





            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The file's URI for an outside viewer: through the app's provider, with a read grant on the
     * intent, from Android N on, where a file URI is refused.
     */
    private Uri viewUri(Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    final void openEncryptedFile(File outputFile, File decryptedFile) {
        try {
            long fileSize = outputFile.length();
            String aesPath = decryptedFile.getAbsolutePath();
            String fileName = outputFile.getName();

            if (outputFile.exists() && fileSize > 0) {

                if(fileName.substring(fileName.length()-4,fileName.length()).equals(".pdf")){
                    unregisterScreenReceiver();
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(activity, ViewPDFActivity.class);
                    bundle.putString("title", outputFile.getName());
                    // Unlike openFile, the PDF viewer gets isEncrypt true, isSign false, the
                    // file's own name, and decryptedFile's absolute path under EncryptfilePath.
                    bundle.putBoolean("isSign", false);
                    bundle.putBoolean("isEncrypt", true);
                    bundle.putString("fileName", fileName);
                    bundle.putString("EncryptfilePath", aesPath);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    unregisterScreenReceiver();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String extension = MimeTypeMap.getFileExtensionFromUrl(outputFile.getName());
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (mimeType == null) {
                        mimeType = "*/*";
                    }

                    // Outside the PDF branch decryptedFile is not used; outputFile is the file
                    // handed to the viewer.
                    intent.setDataAndType(viewUri(intent, outputFile), mimeType);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
