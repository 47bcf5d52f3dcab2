/*
 * Downloads a batch of server files into the VOfficeFiles folder on external storage while a
 * dialog shows speed and batch progress; back presses and outside touches don't cancel that
 * dialog. A finished file is then opened. The constructor builds the dialog, registers a
 * screen-state receiver and replaces the static RequestQueue. resumeDownloads walks filePaths from
 * resumeIndex, skips files already on disk and passes the rest to enqueueDownload, which encodes
 * or AES-encrypts the form body and queues a DownloadRequest that reports to DownloadCallback.
 * updateProgress turns byte counts into a speed label and a batch-wide percent, and openFile sends
 * PDFs to ViewPDFActivity and other types to an ACTION_VIEW intent. The lists are read by
 * position, so displayNames needs at least as many entries as filePaths.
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

import com.w.g.net.request.AesEncryptor;
import com.w.g.net.request.ParamEncoder;
import com.weltania.model.DocumentItem;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.transfer.download.DownloadRequest;
import com.transfer.download.Priority;
import com.transfer.download.RequestQueue;
import com.transfer.download.RetryPolicy;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.pdfview.ViewPDFActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class FileDownloader {
    public Dialog dialog = null;
    private View popupView;
    private String filePassword = "";
    private Toast toast;
    /**
     * Có đang chạy asynctask download không
     */
    public static boolean isRunning;
    /**
     * Files already finished in the batch; updateProgress only reads it, adding one file's share
     * of the percent per count.
     */
    int completedFiles = 0;
    TextView percentText;
    ProgressBar progressBar;
    boolean cancelled = false;
    Activity activity;
    private AsyncTask<Void, Void, Void> downloadTask;
    ArrayList<String> filePaths;
    ArrayList<String> displayNames;
    String fileName;
    File outputFile;
    private ArrayList<String> storagePaths;
    private DocumentItem document;
    private BroadcastReceiver screenReceiver = null;
    boolean isPaused = false;
    boolean isDone = false;
    private String userKey = "";
    private String statusSign;
    private boolean sign;
    private boolean reviewing;
    private String title;
    private String unusedPrefix = "";
    private long unusedTimestamp = 0L;
    private int index;
    private String storageKey = "";
    /**
     * First index resumeDownloads looks at; it moves to each index admitted under the five-request
     * cap, so a later call resumes there.
     */
    int resumeIndex = 0;

    /**
     * Start of the current speed window in milliseconds; updateProgress advances it in the Mbps
     * branch, and resumeDownloads resets it to 0 for each admitted file.
     */
    long lastTimeMillis = 0L;
    private long lastBytes = 0L;
    /**
     * Recent speed readings in Mbps; smoothedSpeedMbps averages them and drops the oldest once
     * more than ten are held.
     */
    List<Double> speedSamples = new ArrayList<>();
    long totalBytes;
    int retryCount = 0;
    /**
     * Requests started by resumeDownloads; no new one is admitted once this count reaches 5.
     */
    int activeCount = 0;
    int failCount = 0;
    int doneCount = 0;
    /**
     * Index of the last file that resumeDownloads found already on disk.
     */
    int pendingIndex = 0;
    /**
     * Cleared at the start of each resumeDownloads call and set once it queues a request; together
     * with pendingIndex it decides whether to start the task directly.
     */
    boolean downloadStarted = false;
    List<Integer> downloadIds;
    public static final int DEFAULT_CODE = 0;
    /**
     * Static, so one queue is shared by every instance, and each constructor replaces it.
     */
    static RequestQueue requestQueue;
    /**
     * Lets the first Mbps reading skip the 200 ms throttle in updateProgress.
     */
    boolean firstSpeedSample = true;

    public FileDownloader(Activity activity,
                          ArrayList<String> items,
                          ArrayList<String> displayNames,
                          ArrayList<String> filePaths,
                          ArrayList<String> storagePaths,
                          String fileName,
                          boolean sign,
                          String title,
                          int index,
                          String storageKey) {
        // mkdir creates only the last level and its result is ignored; enqueueDownload saves into
        // this same folder.
        File voiceFilesDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!voiceFilesDir.exists()) {
            voiceFilesDir.mkdir();
        }

        this.filePaths = filePaths;
        this.displayNames = displayNames;
        this.fileName = fileName;
        this.storagePaths = storagePaths;
        this.document = null;

        this.userKey = VofficeUtils.getCurrentTimestamp();

        this.activity = activity;
        this.sign = sign;
        this.title = title;
        this.index = index;
        // Static, so it is shared by all instances; enqueueDownload clears it when queuing fails.
        isRunning = true;
        // Must run before the next three lines, because createDialog is what assigns
        // progressWheel, progressBar and percentText.
        createDialog();
        progressWheel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);

        totalBytes = 0;
        cancelled = false;
        registerScreenReceiver();

        isPaused = false;
        isDone = false;

        this.storageKey = storageKey;
        // Replaces the shared static queue, so requests added by an earlier instance are no longer
        // reachable through this field.
        requestQueue = new RequestQueue("", 2);
        downloadIds = new ArrayList<>();
    }

    ProgressWheel progressWheel;

    /**
     * Refreshes the file password and runs FileDownloadTask3 on the thread-pool executor, so it
     * runs alongside other AsyncTasks instead of waiting on the default serial executor.
     */
    final void startDownload() {
        filePassword = VofficeUtils.getFilePassword(activity);
        downloadTask = new FileDownloadTask3(this);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the dialog only once; a second call returns early because dialog is already set.
     */
    private void createDialog() {
        if (dialog != null)
            return;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        int width;
        // Portrait uses 90% of the width and landscape uses half: 1080x1920 gives 972 px, and
        // 1920x1080 gives 960 px.
        if (widthPixels < heightPixels) {
            width = widthPixels * 9 / 10;
        } else {
            width = widthPixels / 2;
        }

        popupView = LayoutInflater.from(activity).inflate(R.layout.popupdownload_speed, null);
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        // Back presses and outside touches don't cancel the dialog; cancelling still goes through
        // the cancel, key and click listeners attached below.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setOnCancelListener(new DownloadCancelListener2(this));
        dialog.setOnKeyListener(new BlockBackKeyListener2(this));

        TextView cancelButton = (TextView) popupView.findViewById(R.id.tv_skip);
        cancelButton.setOnClickListener(new CancelClickListener2(this));

        percentText = (TextView) popupView.findViewById(R.id.tv_percentdownload);
        percentText.setVisibility(View.GONE);
        progressBar = (ProgressBar) popupView.findViewById(R.id.progressbarloadding);
        progressBar.setVisibility(View.GONE);

        progressWheel = (ProgressWheel) popupView.findViewById(R.id.progressloadding);
    }

    final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Builds the local file name and the request for the entry at position, then adds the request
     * to requestQueue. Any exception clears isRunning and shows the error toast.
     */
    private void enqueueDownload(Map<String, Object> paramsMap, String apiMethod, int position) {
        String requestContent = "";
        String localFileName = "";
        // Example: userId "u1", display name "42" and path "/a/b.pdf" give "u142ab.pdf".
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
            // Name = userId (or vof2UserId when the userId is empty) + display name + path with
            // slashes removed.
            localFileName = ((new StringBuilder()).append(GlobalInfo.userId).append(this.displayNames.get(position)).append(this.filePaths.get(position).replace("/", ""))).toString();
        } else {
            localFileName = ((new StringBuilder()).append(GlobalInfo.vof2UserId).append(this.displayNames.get(position)).append(this.filePaths.get(position).replace("/", ""))).toString();
        }
        // loại bỏ các ký tự không hợp lệ trong tên file
        localFileName = localFileName.replaceAll("\\?", "hoic");
        localFileName = localFileName.replaceAll("\\*", "s");
        localFileName = localFileName.replaceAll("\\:", "haic");
        localFileName = localFileName.replaceAll("\\\\", "");
        localFileName = localFileName.replaceAll("\\|", "");
        localFileName = localFileName.replaceAll("\\<", "");
        localFileName = localFileName.replaceAll("\\>", "");
        try {
            Map<String, String> formParams = new LinkedHashMap<>();
            // With an AES key, the encoded map is encrypted and isSecurity=1 is sent; otherwise
            // the plain encoding goes into data.
            if (GlobalInfo.aesKey != null) {
                try {
                    String data = ParamEncoder.encode(paramsMap);
                    AesEncryptor aesEncryptor = new AesEncryptor();
                    requestContent = aesEncryptor.encrypt(data, GlobalInfo.aesKey, GlobalInfo.aesIv);
                } catch (InvalidKeyException e) {
                    // Each crypto exception posts its own runnable to the UI thread, where Toasts
                    // must be shown; requestContent keeps its initial value and the request is
                    // still built.
                    activity.runOnUiThread(new ServiceDownloadErrorRunnable(this));
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    activity.runOnUiThread(new ServiceDownloadErrorTask(this));
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    activity.runOnUiThread(new DownloadErrorNotifierG1A(this));
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    activity.runOnUiThread(new DownloadErrorNotifierG1B(this));
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    activity.runOnUiThread(new DownloadErrorNotifierG1C(this));
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    activity.runOnUiThread(new ToastDownloadErrorTask(this));
                    e.printStackTrace();
                }
                formParams.put("isSecurity", "1");
            } else {
                requestContent = ParamEncoder.encode(paramsMap);
            }
            // LinkedHashMap keeps insertion order, so in the encrypted case the body reads
            // isSecurity=1&data=...
            formParams.put("data", requestContent);
            // Dots in the method name become slashes: "Files.DownloadContentFile" appends
            // "Files/DownloadContentFile" to serviceUrl.
            String apiUrl = ServerConfig.serviceUrl + apiMethod.replace(".", "/");

            //encode content
            StringBuilder queryStringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                if (queryStringBuilder.length() != 0) {
                    queryStringBuilder.append('&');
                }
                // Keys and values are URL-encoded as UTF-8 form fields, so characters such as '+'
                // or '=' inside the encrypted text arrive intact.
                queryStringBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                queryStringBuilder.append('=');
                queryStringBuilder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            String encodedParams = queryStringBuilder.toString();
            // Content-Length is the UTF-8 byte count, which equals the character count here
            // because URLEncoder output is ASCII.
            byte[] content = encodedParams.getBytes("UTF-8");
            filePassword = VofficeUtils.getFilePassword(activity);
            // The destination is the VOfficeFiles folder the constructor creates, under the
            // cleaned name.
            Uri savePath = Uri.parse(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles/" + localFileName);
            DownloadRequest request = new DownloadRequest(Uri.parse(apiUrl))
                    .addHeader(GlobalInfo.cookieKey, GlobalInfo.sessionId)
                    .addHeader("Connection", "Keep-Alive")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Content-Length", String.valueOf(content.length))
                    .setBody(content)
                    .setRetryPolicy(new RetryPolicy(30000, 1, 1f))
                    .setDestination(savePath)
                    .setPriority(Priority.HIGH)
                    .setPassword(filePassword)
                    .setContext(activity)
                    .setListener(new DownloadCallback(FileDownloader.this));
            int downloadId = requestQueue.add(request);
            downloadIds.add(downloadId);
        } catch (Exception e) {
            e.printStackTrace();
            isRunning = false;
            showToast(activity.getString(R.string.document_alert_error_downloadfile));
        }
    }

    /**
     * Megabytes per second for the bytes received since lastTimeMillis: bytes x 1000 / 1048576 /
     * elapsed ms. Example: 2,097,152 bytes over 1000 ms gives 2.0.
     */
    private double calcSpeedMbps(long currentBytes) {
        double bytes = currentBytes * 1000L;
        double timeDiff = System.currentTimeMillis() - lastTimeMillis;
        double speedMbps = (bytes / 1048576) / timeDiff;
        // The separator is forced to '.' so Double.valueOf can parse the two-decimal text back; if
        // parsing fails, the unrounded value is kept.
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(new Locale("en", "en"));
        symbol.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("#.##", symbol);
        String tempResult;
        try {
            tempResult = df.format(speedMbps);
            speedMbps = Double.valueOf(tempResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return speedMbps;
    }

    /**
     * Megabits per second for the bytes since lastBytes: delta x 8000 / 1048576 / interval ms.
     * Example: 262,144 bytes in 250 ms gives 2000 / 250 = 8.0. The result returned is the mean of
     * up to the ten newest readings.
     */
    private double smoothedSpeedMbps(long currentBytes, long timeInterval) {
        double speedMbps = ((currentBytes - lastBytes) * 8000) / (double) (1024 * 1024);
        speedMbps = speedMbps / timeInterval;

        lastBytes = currentBytes;
        speedSamples.add(speedMbps);
        if (speedSamples.size() > 10) {
            speedSamples.remove(0);
        }

        double averageSpeed = 0;
        for (int i = 0; i < speedSamples.size(); i++) {
            averageSpeed += speedSamples.get(i);
        }
        // speedSamples can't be empty here because a reading was just added, so the divisor is
        // nonzero.
        averageSpeed = averageSpeed / speedSamples.size();
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(new Locale("en", "en"));
        symbol.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("#.##", symbol);
        try {
            String result = df.format(averageSpeed);
            averageSpeed = Double.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return averageSpeed;
    }

    /**
     * Same scale as smoothedSpeedMbps but not divided by elapsed time; the reading also joins
     * speedSamples and so enters later averages.
     */
    private double instantSpeedMbps(long currentBytes) {
        double speedMbps = ((currentBytes - lastBytes) * 8000) / (double) (1024 * 1024);
        lastBytes = currentBytes;

        speedSamples.add(speedMbps);
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(new Locale("en", "en"));
        symbol.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("#.##", symbol);
        try {
            String result = df.format(speedMbps);
            speedMbps = Double.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return speedMbps;
    }

    /**
     * Opens the file only if it exists and is non-empty. Every exception is printed and swallowed,
     * including the one thrown when fileName is shorter than four characters, and in that case
     * nothing opens.
     */
    final void openFile(File file) {
        try {
            long fileSize = file.length();
            if (file.exists() && fileSize > 0) {
                // The PDF test reads the fileName field, not the name of the file argument.
                if (fileName.substring(fileName.length() - 4, fileName.length()).equals(".pdf")) {
                    unregisterScreenReceiver();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("oject", document);
                    Intent intent = new Intent(activity, ViewPDFActivity.class);
                    bundle.putString("title", title);
                    bundle.putBoolean("isEncrypt", true);
                    bundle.putBoolean("isSign", sign);
                    bundle.putString("fileName", fileName);
                    bundle.putInt("index", index);
                    // statusSign and isReviewing are added only when sign is true.
                    if (sign) {
                        bundle.putString("statusSign", statusSign);
                        bundle.putBoolean("isReviewing", reviewing);
                    }
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    unregisterScreenReceiver();
                    String url = file.getName();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (mimeType == null) {
                        mimeType = "*/*";
                    }

                    Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
                    openFileIntent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(activity, "com.jalrolix.voffice.flcnc.provider", file) : Uri.fromFile(file), mimeType);
                    // Lets the receiving app read the content Uri.
                    openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(openFileIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered on the application context with ScreenStateReceiver3 for screen-on, screen-off
     * and unlock events; openFile unregisters it.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenStateReceiver3(this);
        activity.getApplicationContext().registerReceiver(screenReceiver, filter);
    }

    /**
     * Cancels the previous toast first, so rapid messages replace each other instead of queuing.
     */
    final void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * A successful unregister returns before screenReceiver is cleared; a repeat call on these
     * versions then ends in the catch.
     */
    final void unregisterScreenReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            try {
                activity.getApplicationContext().unregisterReceiver(screenReceiver);
                return;
            } catch (IllegalArgumentException e) {
                // receiver chưa được đăng ký
            }
        } else {
            activity.getApplicationContext().unregisterReceiver(screenReceiver);
        }
        screenReceiver = null;
    }

    /**
     * value is cumulative bytes and total is the current file's percent. The speed unit is read
     * from preferences, with one key per user (userId) or per vof2UserId.
     */
    final void updateProgress(long value, int total) {
        String unitSpeed = VofficeUtils.getStringPref(activity, GlobalInfo.userId + "unit_download", "Mbps");
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
            unitSpeed = VofficeUtils.getStringPref(activity, GlobalInfo.userId + "unit_download", "Mbps");
        } else {
            unitSpeed = VofficeUtils.getStringPref(activity, GlobalInfo.vof2UserId + "unit_download", "Mbps");
        }
        // Only the exact text "MB/s" selects the megabyte branch; any other stored value is shown
        // as Mbps.
        if (unitSpeed.equals("MB/s")) {
            double res = calcSpeedMbps(value);
            percentText.setText(res + " MB/s");
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            final long timeDelta = currentTimeMillis - lastTimeMillis;
            // The first reading is shown at once, with no time division or throttle; later
            // readings wait until more than 200 ms have passed since lastTimeMillis.
            if (firstSpeedSample) {
                firstSpeedSample = false;
                double speedMbps = instantSpeedMbps(value);
                percentText.setText(speedMbps + " Mbps");
            } else if (timeDelta > 200) {
                lastTimeMillis = currentTimeMillis;
                double speedMbps = smoothedSpeedMbps(value, timeDelta);
                percentText.setText(speedMbps + " Mbps");
            }
        }

        // Each finished file counts as 100 / n with integer division, plus this file's percent
        // divided by n. Example: 3 files, completedFiles 1 and total 60 give 33 + 20 = 53.
        float totalPercent = (float) (100 / filePaths.size()) * completedFiles + total / filePaths.size();
        progressBar.setProgress((int) totalPercent);
    }

    /**
     * Adds to a running byte total stored in preferences under the network status text followed by
     * day and month (day 5 of month 3 adds suffix "53"), so each network type and day gets its own
     * counter; a stored value that isn't a number makes Long.valueOf throw.
     */
    public void saveDownloadedBytes(long downloadedBytes) {
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String statusKey = VofficeUtils.getNetworkStatusText(activity) + currentDay + currentMonth;
        long total = Long.valueOf(VofficeUtils.getStringOrZero(statusKey)) + downloadedBytes;
        VofficeUtils.putStringPref(statusKey, total + "");
    }

    /**
     * Nối các file pdf
     *
     * @param streamOfPDFFiles  các luồng byte của file pdf
     * @param outputStream  luồng byte mới, nối toàn bộ các file pdf vào
     * @throws DocumentException
     * @throws IOException
     */
    public void mergePdfs(List<InputStream> streamOfPDFFiles, OutputStream outputStream) throws DocumentException, IOException {
        // Copies every page of each PDF, in list order, into outputStream through a single
        // PdfCopy.
        Document document = new Document();
        PdfCopy copy = new PdfCopy(document, outputStream);
        document.open();
        for (int i = 0; i < streamOfPDFFiles.size(); i++) {
            PdfReader pdfReader = new PdfReader(streamOfPDFFiles.get(i));
            // Turns off the owner-password modification check on this reader so its pages can be
            // imported.
            pdfReader.setModificationAllowedWithoutOwnerPassword(true);
            // PdfReader numbers pages from 1, hence the inclusive bound.
            for (int page = 1; page <= pdfReader.getNumberOfPages(); page++) {
                copy.addPage(copy.getImportedPage(pdfReader, page));
            }
        }
        // Closing the document finishes writing the merged output to outputStream.
        document.close();
    }

    /**
     * Queues each file that is missing, from resumeIndex onward, while fewer than five requests
     * are active, then shows the dialog.
     */
    public void resumeDownloads() {
        downloadStarted = false;
        Intent intent = new Intent("pausedownloadbackground");
        activity.sendBroadcast(intent);
        for (int i = resumeIndex; i < filePaths.size(); i++) {
            // Past the cap the loop keeps running but does nothing, so resumeIndex stays on the
            // last admitted index.
            if (activeCount < 5) {
                boolean fileExists = false;
                String localFileName = "";
                if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                    localFileName = ((new StringBuilder()).append(GlobalInfo.userId).append(displayNames.get(i)).append(filePaths.get(i).replace("/", ""))).toString();
                    // Uses the same name cleaning as enqueueDownload, so a file saved there is
                    // found here.
                    fileExists = VofficeUtils.fileExistsInAppFolder(localFileName
                            .replaceAll("\\?", "hoic")
                            .replaceAll("\\*", "s")
                            .replaceAll("\\:", "haic")
                            .replaceAll("\\\\", "")
                            .replaceAll("\\|", "")
                            .replaceAll("\\<", "")
                            .replaceAll("\\>", ""));
                } else {
                    localFileName = ((new StringBuilder()).append(GlobalInfo.vof2UserId).append(displayNames.get(i)).append(filePaths.get(i).replace("/", ""))).toString();
                    fileExists = VofficeUtils.fileExistsInAppFolder(localFileName
                            .replaceAll("\\?", "hoic")
                            .replaceAll("\\*", "s")
                            .replaceAll("\\:", "haic")
                            .replaceAll("\\\\", "")
                            .replaceAll("\\|", "")
                            .replaceAll("\\<", "")
                            .replaceAll("\\>", ""));
                }
                resumeIndex = i;
                // Speed state restarts for each admitted file.
                lastTimeMillis = 0;
                lastBytes = 0L;
                speedSamples.clear();
                if (fileExists == false) {
                    activeCount++;

                    // The server file name is the last path segment: "/a/b.pdf" gives "b.pdf".
                    String[] split = filePaths.get(i).toString().trim().split("/");
                    String name = split[split.length - 1];

                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put(RequestKeys.TYPE, "0");
                    paramsMap.put(RequestKeys.FILE_NAME, name);
                    paramsMap.put(RequestKeys.FILE_PATH, filePaths.get(i));
                    paramsMap.put(RequestKeys.DOCUMENT_ID, displayNames.get(i));
                    // storage is sent only when storagePaths has a non-empty entry at this index,
                    // so a shorter list or a null list is allowed.
                    if (storagePaths != null && storagePaths.size() > i && storagePaths.get(i) != null && storagePaths.get(i).length() > 0) {
                        paramsMap.put("storage", storagePaths.get(i));
                    }
                    enqueueDownload(paramsMap, "Files.DownloadContentFile", i);
                    downloadStarted = true;
                } else {
                    pendingIndex = i;
                }
            }
        }
        dialog.show();
        // When the last file was already on disk and nothing was queued, the task starts directly:
        // with three files all present, pendingIndex is 2, and 2 + 1 == 3.
        if (pendingIndex + 1 == filePaths.size() && !downloadStarted)
            startDownload();
    }
}
