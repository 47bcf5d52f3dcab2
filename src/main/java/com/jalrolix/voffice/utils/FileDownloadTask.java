/*
 * Shows a non-cancelable progress dialog for one file download, hands the transfer to a
 * DownloadFileTask, and opens the saved file afterwards. The constructor cleans the file name,
 * builds the dialog and registers a screen-state ResumeReceiver; startDownload then shows that
 * dialog and runs the worker task, while updateProgress and hideProgress drive the dialog's speed
 * text and bar. When finishDownload runs, it looks for the file under VOfficeFiles on external
 * storage and, if the file is non-empty and the task is not paused, passes its path to
 * VofficeUtils.startEncryptedTask with ForwardFileCallback and DownloadErrorHandler callbacks. The
 * open methods unregister the receiver before they launch a viewer.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.pdfview.ViewPDFActivity;
import com.jalrolix.voffice.workpersonal.SignInfo;

import java.io.File;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileDownloadTask extends AsyncTask<String, String, String> {
    /**
     * Built once by setupDialog in the constructor; startDownload calls show on it without a null
     * check, so setupDialog must have run first.
     */
    public Dialog dialog = null;
    Activity activity;
    String fileName;
    private String fileType;
    SignInfo document;
    public static final int STATE_IDLE = 0;
    private View popupView;
    TextView percentText;
    ProgressBar progressBar;
    ProgressWheel progressWheel;
    File localFile;
    String downloadId = "";
    boolean downloadFailed = false;
    private BroadcastReceiver screenReceiver = null;
    /**
     * Static, so a single flag is shared by every instance: the constructor sets it to true and
     * finishDownload sets it back to false.
     */
    public static boolean isDownloading;
    /**
     * When true at finishDownload, the file is not handed to startEncryptedTask and the screen
     * receiver stays registered.
     */
    boolean isPaused = false;
    boolean finished = false;
    String sessionKey = "";
    String extraTag = "";
    String extraParamU = "";
    String extraParamV = "";
    String extraParamW = "";
    /**
     * In MB/s mode this marks the start of the averaged interval; in Mbps mode updateProgress
     * resets it at each sample, so it then holds the time of the last sample.
     */
    long startTime = 0L;
    /**
     * Byte count at the previous Mbps sample, so calcSmoothedSpeed measures only the bytes that
     * arrived since then.
     */
    private long lastBytes = 0L;
    /**
     * Up to the 10 most recent Mbps samples, oldest first, averaged by calcSmoothedSpeed.
     */
    List<Double> speedHistory = new ArrayList();

    public FileDownloadTask(Activity activity, String fileName, String fileType, SignInfo document, String extraParamU, String extraParamV, String extraParamW) {
        // mkdir creates only the last folder level; finishDownload checks the folder again and
        // uses mkdirs.
        File directory = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!directory.exists()) {
            directory.mkdir();
        }

        this.activity = activity;
        this.fileName = fileName;
        // Replace characters that are not allowed in file names
        this.fileName = this.fileName.replaceAll("\\?", "hoic");
        // Example: "a:b?*.pdf" becomes "ahaicbhoics.pdf" after these steps, and the backslash, |,
        // < and > are dropped outright, so "x<1>|y.doc" becomes "x1y.doc".
        this.fileName = this.fileName.replaceAll("\\*", "s");
        this.fileName = this.fileName.replaceAll("\\:", "haic");
        this.fileName = this.fileName.replaceAll("\\\\", "");
        this.fileName = this.fileName.replaceAll("\\|", "");
        this.fileName = this.fileName.replaceAll("\\<", "");
        this.fileName = this.fileName.replaceAll("\\>", "");
        this.fileType = fileType;
        this.document = document;
        isDownloading = true;
        // setupDialog must run before the next three lines, which use the views it looks up; the
        // dialog starts with the indeterminate wheel while the bar and percent text stay hidden.
        this.setupDialog();
        this.progressWheel.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.percentText.setVisibility(View.GONE);
        this.downloadFailed = false;
        this.progress = 0;
        // The receiver is registered on the application context, so it stays registered until one
        // of the open methods or a failed download in finishDownload unregisters it.
        this.registerScreenReceiver();
        this.isPaused = false;
        this.finished = false;
        // Each instance gets its own timestamp as session key at construction.
        this.sessionKey = VofficeUtils.getCurrentTimestamp();
        this.extraParamU = extraParamU;
        this.extraParamV = extraParamV;
        this.extraParamW = extraParamW;
    }

    final void finishDownload() {
        this.finished = true;
        this.dismissDialog();
        File directory = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        // mkdirs recreates the folder and any missing parents if it was removed after
        // construction.
        if (!directory.isDirectory() || !directory.exists()) {
            directory.mkdirs();
        }

        this.localFile = new File(directory, this.fileName);
        // A missing or zero-length file is treated as a failed download.
        if (this.localFile.exists() && this.localFile.length() > 0L) {
            if (!this.isPaused) {
                this.localFile.getName();
                // Passes the absolute path with an empty second argument; both callbacks receive
                // this task so they can reach its fields and open methods.
                VofficeUtils.startEncryptedTask(this.activity, this.localFile.getAbsolutePath(), "", new ForwardFileCallback(this), new DownloadErrorHandler(this));
            }
        } else {
            this.unregisterScreenReceiver();
            // When downloadFailed is already set, the generic error toast is skipped.
            if (!this.downloadFailed) {
                this.showToast(this.activity.getString(R.string.document_alert_error_downloadfile));
            }
        }

        // Cleared on every path here, including the paused and the failed one.
        isDownloading = false;
    }

    /**
     * Average speed in MB/s since startTime, computed as bytes × 1000 / 1048576 / elapsed
     * milliseconds. Example: 5,242,880 bytes after 2000 ms gives 5,242,880,000 / 1,048,576 = 5000,
     * then 5000 / 2000 = 2.5 MB/s.
     */
    private double calcAverageSpeed(long bytes) {
        double scaledBytes = (double) (bytes * 1000L);
        Double.isNaN(scaledBytes);
        double elapsed = (double) (System.currentTimeMillis() - this.startTime);
        Double.isNaN(elapsed);
        double speed = scaledBytes / 1048576.0D / elapsed;
        // A fixed '.' separator keeps the formatted text parseable by Double.valueOf whatever the
        // device locale; "#.##" keeps at most two decimals, so 2.456 becomes 2.46. If parsing
        // fails, the trace is printed and the unrounded speed is returned.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "en"));
        symbols.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat("#.##", symbols);

        try {
            speed = Double.valueOf(format.format(speed));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return speed;
    }

    /**
     * Megabits per second for the bytes since the last sample, as (bytes − lastBytes) × 8000 /
     * 1048576 / interval milliseconds, then averaged over the stored history. Example: 1,048,576
     * new bytes in 500 ms gives 8,388,608,000 / 1,048,576 = 8000, then 8000 / 500 = 16 Mbps for
     * this sample.
     */
    private double calcSmoothedSpeed(long bytes, long interval) {
        double bits = (double) ((bytes - this.lastBytes) * 8000L);
        Double.isNaN(bits);
        double duration = (double) interval;
        Double.isNaN(duration);
        double currentSpeed = bits / 1048576.0D / duration;
        this.lastBytes = bytes;
        this.speedHistory.add(currentSpeed);
        // Caps the window at 10: the 11th sample pushes out the oldest, so the result is a moving
        // average of the latest 10.
        if (this.speedHistory.size() > 10) {
            this.speedHistory.remove(0);
        }

        double average = 0.0D;

        for (int index = 0; index < this.speedHistory.size(); ++index) {
            average += (Double) this.speedHistory.get(index);
        }

        double count = (double) this.speedHistory.size();
        Double.isNaN(count);
        // count is at least 1 because a sample was just added, so this division always has a
        // non-zero divisor.
        average /= count;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "en"));
        symbols.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat("#.##", symbols);

        try {
            average = Double.valueOf(format.format(average));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return average;
    }

    /**
     * Hides only the bar and the percent text; the wheel keeps whatever visibility it had.
     */
    final void hideProgress() {
        this.percentText.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * The ".pdf" test is case-sensitive and uses this.fileName, not the name of file. A name
     * shorter than 4 characters makes substring throw, which the catch prints, so nothing opens; a
     * missing or empty file also opens nothing and leaves the receiver registered.
     */
    final void openDownloadedFile(File file) {
        try {
            long length = file.length();
            if (file.exists() && length > 0L) {
                int nameLength = this.fileName.length();
                if (this.fileName.substring(nameLength - 4, nameLength).equals(".pdf")) {
                    this.unregisterScreenReceiver();
                    Bundle bundle = new Bundle();
                    // The viewer receives the document under "oject2", with the cleaned file name
                    // as both fileName and title.
                    bundle.putSerializable("oject2", this.document);
                    Intent pdfIntent = new Intent(this.activity, ViewPDFActivity.class);
                    bundle.putString("fileName", this.fileName);
                    bundle.putString("title", this.fileName);
                    bundle.putString("type", this.fileType);
                    pdfIntent.putExtras(bundle);
                    this.activity.startActivity(pdfIntent);
                } else {
                    this.unregisterScreenReceiver();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
                    if (mimeType == null) {
                        mimeType = "*/*";
                    }

                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(this.activity, "com.jalrolix.voffice.flcnc.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }

                    viewIntent.setDataAndType(uri, mimeType);
                    this.activity.startActivity(viewIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as openDownloadedFile, but the existence check and the case-insensitive ".pdf"
     * test use the name of file, and the PDF viewer also gets encryptedFile's path.
     */
    final void openEncryptedFile(File file, File encryptedFile) {
        try {
            long length = file.length();
            String encryptedPath = encryptedFile.getAbsolutePath();
            String name = file.getName();
            if (file.exists() && length > 0L){
                int nameLength = name.length();
                if (name.substring(nameLength - 4, nameLength).equalsIgnoreCase(".pdf")) {
                    this.unregisterScreenReceiver();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("oject2", this.document);
                    Intent pdfIntent = new Intent(this.activity, ViewPDFActivity.class);
                    bundle.putString("fileName", this.fileName);
                    bundle.putString("title", this.fileName);
                    bundle.putString("type", this.fileType);
                    bundle.putBoolean("isEncrypt", true);
                    // This second put replaces the fileName stored above with the name of file;
                    // the encrypted copy's location travels separately under EncryptfilePath.
                    bundle.putString("fileName", name);
                    bundle.putString("EncryptfilePath", encryptedPath);
                    pdfIntent.putExtras(bundle);
                    this.activity.startActivity(pdfIntent);
                    String paramV = this.extraParamV;
                } else {
                    this.unregisterScreenReceiver();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
                    if (mimeType == null) {
                        mimeType = "*/*";
                    }

                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // The read-grant flag is added after this branch, so here it is set on
                        // every API level.
                        uri = FileProvider.getUriForFile(this.activity, "com.jalrolix.voffice.flcnc.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }

                    viewIntent.setDataAndType(uri, mimeType);
                    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    this.activity.startActivity(viewIntent);
                }
            }
        } catch (Exception e) {
            // Unlike the other two open methods, a failure here is also shown to the user as a
            // toast with the exception message.
            e.printStackTrace();
            Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The existence and ".pdf" checks use file, but the EncryptfilePath value and the file viewed
     * in the non-PDF branch come from localFile, so localFile must already be set, as
     * finishDownload does.
     */
    private void openLocalFile(File file, File otherFile) {
        try {
            long length = file.length();
            if (file.exists() && length > 0L) {
                String name = file.getName();
                String localPath = this.localFile.getAbsolutePath();
                int nameLength = name.length();
                String mimeType;
                if (name.substring(nameLength - 4, nameLength).equals(".pdf")) {
                    this.unregisterScreenReceiver();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("oject2", this.document);
                    Intent pdfIntent = new Intent(this.activity, ViewPDFActivity.class);
                    bundle.putString("fileName", this.fileName);
                    bundle.putBoolean("isEncrypt", true);
                    bundle.putString("fileName", name);
                    bundle.putString("EncryptfilePath", localPath);
                    bundle.putString("title", this.fileName);
                    bundle.putString("type", this.fileType);
                    pdfIntent.putExtras(bundle);
                    this.activity.startActivity(pdfIntent);
                } else {
                    this.unregisterScreenReceiver();
                    mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(this.localFile.getName()));
                    if (mimeType == null) {
                        mimeType = "*/*";
                    }

                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(this.activity, "com.jalrolix.voffice.flcnc.provider", this.localFile);
                    } else {
                        uri = Uri.fromFile(this.localFile);
                    }

                    viewIntent.setDataAndType(uri, mimeType);
                    this.activity.startActivity(viewIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Listens for screen on, screen off and user-present (unlock) events; the ResumeReceiver gets
     * this task so it can act on it.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        this.screenReceiver = new ResumeReceiver(this);
        this.activity.getApplicationContext().registerReceiver(this.screenReceiver, filter);
    }

    private Toast toast;

    /**
     * Cancelling the previous toast makes a new message replace it at once instead of waiting in
     * the queue behind it.
     */
    final void showToast(String message) {
        if (this.toast != null) {
            this.toast.cancel();
        }

        this.toast = Toast.makeText(this.activity, message, Toast.LENGTH_SHORT);
        this.toast.show();
    }

    /**
     * After a successful unregister the method returns early, so screenReceiver keeps its
     * reference; the field is set to null only when unregisterReceiver threw
     * IllegalArgumentException because the receiver was not registered, which makes a repeated
     * call harmless.
     */
    private void unregisterScreenReceiver() {
        if (Build.VERSION.SDK_INT >= 7) {
            try {
                this.activity.getApplicationContext().unregisterReceiver(this.screenReceiver);
                return;
            } catch (IllegalArgumentException e) {
            }
        } else {
            this.activity.getApplicationContext().unregisterReceiver(this.screenReceiver);
        }

        this.screenReceiver = null;
    }

    int progress;

    /**
     * The display unit comes from a preference whose key is built from the userId, or from
     * vof2UserId when the userId is empty. The default unit is Mbps.
     */
    final void updateProgress(int bytes, int percent) {
        String unitSetting;
        String speedText;
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
            unitSetting = GlobalInfo.userId;
        } else {
            unitSetting = GlobalInfo.vof2UserId;
        }

        unitSetting = VofficeUtils.getStringPref(this.activity, unitSetting + "unit_download", "Mbps");
        double speed;
        // Any stored value other than exactly "MB/s", including the default, takes the Mbps
        // branch.
        if (unitSetting.equals("MB/s")) {
            speed = this.calcAverageSpeed(bytes);
            speedText = "" + speed;
            this.percentText.setText(speedText + " MB/s");
        } else {
            // Example: a call 150 ms after the last sample leaves the speed text unchanged; a call
            // at 250 ms computes the speed over those 250 ms and restarts the clock from now.
            long now = System.currentTimeMillis();
            long elapsed = now - this.startTime;
            long interval = elapsed;
            // Refresh the speed at most every 200 ms
            if (elapsed > 200L) {
                this.startTime = now;
                speed = this.calcSmoothedSpeed(bytes, interval);
                speedText = "" + speed;
                this.percentText.setText(speedText + " Mbps");
            }
        }

        // The bar follows percent on every call, even when the speed text was not refreshed.
        this.progressBar.setProgress(percent);
    }

    private void setupDialog() {
        // Builds the dialog only once, so repeated calls keep the existing views.
        if (this.dialog == null) {
            DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            // 90% of the width in portrait and 50% in landscape: a 1080×1920 screen gives 972 px,
            // and a 1920×1080 screen gives 960 px.
            width = width < displayMetrics.heightPixels ? width * 90 / 100 : width * 50 / 100;
            this.popupView = LayoutInflater.from(this.activity).inflate(R.layout.popupdownload_speed, null);
            this.dialog = new Dialog(this.activity, R.style.MyDialogTheme);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(this.popupView);
            // Not cancelable, so the back key and touches outside do not dismiss it; the cancel,
            // key and skip-button listeners each receive this task.
            this.dialog.setCancelable(false);
            this.dialog.getWindow().setGravity(Gravity.CENTER);
            this.dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.dialog.setOnCancelListener(new DownloadCancelListener(this));
            this.dialog.setOnKeyListener(new BlockBackKeyListener(this));
            ((TextView) this.popupView.findViewById(R.id.tv_skip)).setOnClickListener(new CancelDialogClickListener(this));
            this.percentText = (TextView) this.popupView.findViewById(R.id.tv_percentdownload);
            this.progressBar = (ProgressBar) this.popupView.findViewById(R.id.progressbarloadding);
            this.progressWheel = (ProgressWheel) this.popupView.findViewById(R.id.progressloadding);
        }

    }

    /**
     * Does nothing when the dialog was never built.
     */
    final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

    }

    /**
     * Returns null without doing any work; the transfer itself runs in the DownloadFileTask that
     * startDownload creates.
     */
    @Override
    protected String doInBackground(String... params) {
        return null;
    }

    /**
     * A missing header makes getHeaderField return null, and Long.parseLong then throws
     * NumberFormatException, so defaultValue is returned, as it is for non-numeric text.
     */
    public long parseContentLength(URLConnection connection, String headerName, int defaultValue) {
        try {
            return Long.parseLong(connection.getHeaderField(headerName));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    AsyncTask<String, String, String> currentTask;

    public AsyncTask<String, String, String> startDownload(Map<String, Object> params, String url) {
        // downloadId is filled from VofficeUtils.getFilePassword before every new transfer.
        this.downloadId = VofficeUtils.getFilePassword(this.activity);
        // Sends "pausedownloadbackground" before the transfer starts; the transfer listeners send
        // "resumedownloadbackground" when theirs end.
        Intent pauseIntent = new Intent("pausedownloadbackground");
        this.activity.sendBroadcast(pauseIntent);
        // Cancelling any earlier worker keeps one transfer per instance.
        if (this.currentTask != null) {
            this.currentTask.cancel(true);
        }

        this.dialog.show();
        this.currentTask = new DownloadFileTask(this, params, url);
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks, because execute() on
        // API 11 and later queues tasks on a single serial background thread.
        if (Build.VERSION.SDK_INT >= 11) {
            this.currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            this.currentTask.execute();
        }

        return this.currentTask;
    }

    /**
     * The key is the network status text plus the day of month and the 1-based month, so on 5
     * March it ends in "53". The bytes are added to the number stored under that key and the sum
     * is written back; Long.valueOf throws if the stored text is not numeric.
     */
    public void recordDataUsage(long bytes) {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        bytes += Long.valueOf(VofficeUtils.getStringOrZero(VofficeUtils.getNetworkStatusText(this.activity) + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + month));
        VofficeUtils.putStringPref(VofficeUtils.getNetworkStatusText(this.activity) + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + month, bytes + "");
    }

}
