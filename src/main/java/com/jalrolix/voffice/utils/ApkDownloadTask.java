/*
 * Downloads an installer package from a URL into app-private storage while a dialog shows a
 * progress bar and percentage, then asks the system to open it with the package-archive type. The
 * constructor builds the dialog. onPreExecute shows it and binds its views. doInBackground streams
 * the file and publishes percentage strings, which onProgressUpdate draws. After the loop it adds
 * the byte count to a stored per-day counter, and onPostExecute closes the dialog and starts the
 * install intent. Any failure posts message 1 to progressHandler, and onDismiss cancels the task.
 */
package com.jalrolix.voffice.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Calendar;

public class ApkDownloadTask extends AsyncTask<String, String, String>
        implements SearchManager.OnDismissListener {
    public static final int INITIAL_PROGRESS = 0;
    Context context;
    View popupView;
    ProgressBar progressBar;
    TextView percentText;
    String pendingUrl;
    public AlertDialog progressDialog = null;
    /**
     * Sets the name of the file written under getFilesDir, which onPostExecute opens later. It
     * also decides whether doInBackground cuts the URL at "url=", so setFileName must be called
     * before execute.
     */
    String apkFileName = "VOffice.apk";
    /**
     * Bytes read so far by this task. The percentage is computed from it, and it is added to the
     * stored usage total after the download.
     */
    private long downloadedBytes = 0;
    int progressValue = 0;
    /**
     * Receives message 1 whenever the download or the install launch throws.
     */
    @SuppressLint("HandlerLeak")
    private final Handler progressHandler = new ConnectToastHandler(this);

    public ApkDownloadTask(Context context) {
        this.context = context;
        this.setupDialog(context);
    }

    /**
     * The dialog can't be cancelled by the back key or by touching outside it, so it closes only
     * through dismissDialog.
     */
    private void setupDialog(Context context) {
        this.popupView = LayoutInflater.from(context).inflate(R.layout.popupdownload, null);
        AlertDialog.Builder popup = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.CustomDialogTheme));
        this.progressDialog = popup.create();
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setOnCancelListener(new DialogCancelListener(this, context));
        this.progressDialog.setView(this.popupView);
    }

    private void dismissDialog() {
        if (progressDialog != null)
            this.progressDialog.dismiss();
    }

    /**
     * Runs in onPreExecute after show(), so the progress views exist before the first
     * onProgressUpdate call.
     */
    private void bindViews(View view) {
        this.progressBar = (ProgressBar) view.findViewById(R.id.sb_pecentcomplate);
        this.percentText = (TextView) view.findViewById(R.id.tv_percentdownload);
    }

    private void setPercentText(String percentStr) {
        this.percentText.setText(percentStr + " %");
    }

    /**
     * Values of 100 or more are labelled "100". They can go above 100 when the assumed fallback
     * length is smaller than the real file. For example, 37 gives "37 %".
     */
    private void updateProgress(int val) {
        this.progressBar.setProgress(val);
        String percent = "";
        if (val >= 100) {
            percent = "100";
        } else {
            percent = String.valueOf(val);
        }
        this.setPercentText(percent);
    }

    @Override
    protected String doInBackground(String... sUrl) {
        try {
            if (!this.isCancelled()) {
                // Html.fromHtml turns HTML entities in the passed string, such as "&amp;", back
                // into plain characters.
                String outURL = Html.fromHtml(sUrl[0]).toString();
                if (!this.apkFileName.equals("SmartOffice.apk")) {
                    outURL = outURL.substring(outURL.lastIndexOf("url=") + 4);
                }
                // The string is URL-decoded only when it lacks the literal "http:". That includes
                // https links and percent-encoded ones such as "http%3A%2F%2Fx".
                if (outURL.contains("http:") == false) {
                    outURL = URLDecoder.decode(outURL, "UTF-8");
                }
                URL url = new URL(outURL);
                URLConnection connection = url.openConnection();
                connection.connect();
                // URLConnection.getContentLength returns -1 when the server sends no length.
                long lengthOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                // MODE_PRIVATE writes into the app's files directory and replaces any earlier file
                // with this name.
                FileOutputStream output = this.context.openFileOutput(this.apkFileName,
                        Context.MODE_PRIVATE);
                byte data[] = new byte[1024];
                int count;
                // isCancelled is checked before every read, so cancel(true) from onDismiss stops
                // the copy after the current chunk.
                while (!this.isCancelled() && (count = input.read(data)) != -1) {
                    // With no known length, 11 MiB (11534336 bytes) is assumed. For example,
                    // 5767168 bytes read reports 50.
                    if (lengthOfFile <= 0) {
                        lengthOfFile = (long) (11.0 * 1024 * 1024);
                    }
                    this.downloadedBytes += count;
                    // Uses long arithmetic before the int cast, so large files don't overflow. For
                    // example, 512000 of 1024000 bytes gives "50".
                    this.publishProgress("" + (int) ((this.downloadedBytes * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            }
        } catch (Exception ex) {
            // Any exception, such as a malformed URL or an I/O error, ends the copy. Execution
            // still goes on to the usage accounting below and then to onPostExecute.
            this.progressHandler.sendEmptyMessage(1);
        }
        // Runs even after failure or cancellation. The key is the network status text, then the
        // day of month, then the month made 1-based. The 5th of March therefore appends "5" and
        // "3". The stored value is parsed with Long.valueOf.
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) +1;
        String currentConsumData = VofficeUtils.getStringOrZero(VofficeUtils
                .getNetworkStatusText(this.context)
                + cal.get(Calendar.DATE) + month);
        long totalBytes = this.downloadedBytes + Long.valueOf(currentConsumData);
        VofficeUtils.putStringPref(VofficeUtils.getNetworkStatusText(this.context)
                + cal.get(Calendar.DATE) + month, Long.toString(totalBytes));
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // AsyncTask calls onCancelled instead of this method for cancelled tasks, so this runs
        // only when the task was not cancelled.
        this.dismissDialog();
        String localPath = this.apkFileName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apk = new File(this.context.getFilesDir(), localPath);
        // From API 24, a FileProvider content URI with this authority is used. Older versions get
        // a plain file URI.
        intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this.context,
                        "com.jalrolix.voffice.flcnc.provider", apk) : Uri.fromFile(apk),
                "application/vnd.android.package-archive");
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving installer read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            this.progressHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        try {
            // A value that is not a number is only logged, and the bar keeps its last value.
            int val = Integer.parseInt(progress[0]);
            this.updateProgress(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFileName(String s) {
        this.apkFileName = s;
    }

    @Override
    public void onDismiss() {
        // Cancels with interruption allowed. doInBackground notices this at its next loop check.
        this.cancel(true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
        this.bindViews(popupView);
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // The popup takes 90% of the screen width, so a 1080 px wide screen gives 972 px. It is
        // set after show() so it applies to the window on screen.
        int popupWidth = 90 * displayMetrics.widthPixels / 100;
        this.progressDialog
                .getWindow()
                .setLayout(popupWidth,
                        LayoutParams.WRAP_CONTENT);
    }
}
