/*
 * Downloads one or more document files from the service through form-encoded POST requests, saves
 * them under the VOfficeFiles folder of external storage, and then opens them in ViewPDFActivity
 * or an external viewer. The constructor chosen sets up the flow and its shared state. The caller
 * then starts it with downloadFile for a single parameter-based file, downloadNextFile for a list
 * tied to one docId, or downloadNextDoc for a list with one docId per file. Each request is placed
 * on a static RequestQueue, and its listener calls back into the progress and open methods. The
 * list flows keep looping until every file exists locally, and only then start a background merge
 * task.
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.pdfview.ViewPDFActivity;
import com.transfer.download.DownloadRequest;
import com.transfer.download.Priority;
import com.transfer.download.RequestQueue;
import com.transfer.download.RetryPolicy;
import com.weltania.model.DocumentItem;
import com.app.core.listener.MenuListener;
import com.w.g.net.request.AesEncryptor;
import com.w.g.net.request.ParamEncoder;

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

/**
 * Holds the state of one download session: target names, request ids, speed samples and the
 * progress dialog. Every constructor registers a screen receiver on the application context. The
 * open methods remove it before they hand a file to a viewer.
 */
public class FileDownloader2 {
    /**
     * Static, so one flag covers every instance. The batch and parameter constructors set it true,
     * and openDownloadedFile or a failed request clears it.
     */
    public static boolean isDownloading = false;

    DocumentItem document;
    public Dialog dialog = null;
    private View popupView;
    private Toast toast;
    ProgressBar loadingBar;
    TextView percentText;
    ProgressWheel progressWheel;
    /**
     * Static and created on the first request. Every new request calls cancelAll on it first, so
     * starting a download in any instance also cancels whatever another instance had queued.
     */
    static RequestQueue requestQueue;
    /**
     * Used in parallel with remotePaths by index. When both fileKeys and commentDraftIds are set,
     * downloadNextFile sends fileIds.get(i) as the file name and fileKeys.get(i) as the path
     * instead of the remote path.
     */
    private ArrayList<String> fileIds, fileKeys ,  commentDraftIds;
    private ArrayList<String> commentList;
    private ArrayList<String> storageList;
    ArrayList<String> remotePaths;
    private String statusSign;
    private boolean isSign;
    private boolean isReviewing;
    private int viewIndex;

    String fileName;
    long currentFileSize;
    long bytesDone;
    /**
     * Id of the most recently queued request. Its status is checked before another request may be
     * added.
     */
    int requestId;
    /**
     * Collects every id that postRequest queues; downloadFile does not add to it.
     */
    private List<Integer> requestIds;
    boolean downloadDone = false;
    /**
     * Time in milliseconds of the start or of the last speed sample. A value of 0 means no sample
     * has been taken yet, and the list flows reset it to 0 for each file.
     */
    long lastTime = 0L;
    /**
     * Byte count at the previous sample, so each speed figure covers only the bytes read since
     * then.
     */
    private long lastTotalBytes = 0L;
    MenuListener listener;
    String docId;
    private Map<String, Object> params;
    /**
     * Name inside VOfficeFiles of the file being saved or opened. downloadFile and each step of
     * the list loops rebuild it, and the open methods use its last four characters to choose PDF
     * handling.
     */
    String localFileName;
    /**
     * Number of files already finished, as counted by updateMultiProgress when it adds their share
     * to the overall bar.
     */
    int fileIndex = 0;
    private String title;
    Activity activity;

    private AsyncTask<Void, Void, Void> downloadTask;

    private BroadcastReceiver screenReceiver = null;
    /**
     * When true, openDownloadedFile checks that the file exists and then opens nothing.
     */
    boolean suppressOpen = false;
    /**
     * When true, openDownloadedFile skips its own error toast for a missing or empty file.
     */
    boolean hasError = false;

    boolean isBatch = false;

    File downloadedFile;
    String sessionId = "";
    ArrayList<String> docIds;

    int mode = 0;
    /**
     * Makes the first multi-file sample go through calcSpeed, which has no elapsed time to divide
     * by.
     */
    boolean firstSample = true;
    /**
     * Recent Mbps samples. calcAverageSpeed keeps at most the last ten of them.
     */
    List<Double> speedSamples = new ArrayList<>();
    String sessionNonce = "";
    long totalFileSize = 0L;
    /**
     * Semicolon-separated list built up as the list flows request files, for example "c1" and then
     * "c1;c2".
     */
    String commentsJoined = "";
    String lastUrl = "";
    long totalBytes = 0L;
    String fileSizes = "";
    String extraInfo = "";
    String sessionToken = "";
    String relativePath = "";
    /**
     * Index where the next downloadNextFile or downloadNextDoc scan begins. It is left pointing at
     * the file just requested, so the next call checks that file again and moves past it once it
     * exists on disk.
     */
    int fileStartIndex = 0;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Sets up a single-document flow without request parameters and shows no spinner. It clears
     * cached copies, builds the dialog and registers the screen receiver, and it leaves
     * isDownloading unchanged.
     */
    public FileDownloader2(Activity activity, String docId, ArrayList<String> listDocIds, ArrayList<String> fileLinks, String folder, boolean isSignFlow, String title ) {

        // mkdir creates only the last path segment, so this relies on the external storage root
        // already existing.
        File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!f.exists())
        {
            f.mkdir();
        }


        sessionId = VofficeUtils.getCurrentTimestamp();
        this.fileIds = listDocIds;
        this.remotePaths = fileLinks;
        this.fileKeys = null;
        this.commentDraftIds = null;
        this.requestIds = new ArrayList<>();
        this.docId = docId;
        this.activity = activity;
        this.statusSign = "";
        this.isReviewing = false;
        this.viewIndex = 0;
        this.document = null;

        // The document field was just set to null, so every pass takes the docId branch. The name
        // is built from the user id, docId and relativePath (still "" at this point), and any file
        // with that name is deleted.
        for (int i = 0; i < listDocIds.size(); i++) {

            String name;
            if(document != null){
                if(GlobalInfo.userId != null && GlobalInfo.userId.length()>0)
                    name = GlobalInfo.userId + document.getSenderId() + relativePath.replace("/","");
                else name = GlobalInfo.vof2UserId +document.getSenderId() + relativePath.replace("/","");
            }else{

            if(GlobalInfo.userId != null && GlobalInfo.userId.length()>0)
                name = GlobalInfo.userId + docId + relativePath.replace("/","");
            else name = GlobalInfo.vof2UserId + docId + relativePath.replace("/","");}

            // Replaces the characters that are not allowed in file names. "?" becomes "hoic", "*"
            // becomes "s", ":" becomes "haic", and backslash, "|", "<" and ">" are dropped.
            // downloadFile and the list loops use the same mapping, so the names they compute
            // match the ones deleted here.
            name = name.replaceAll("\\?","hoic");
            name = name.replaceAll("\\*","s");
            name = name.replaceAll("\\:","haic");
            name = name.replaceAll("\\\\","");
            name = name.replaceAll("\\|","");
            name = name.replaceAll("\\<","" );
            name = name.replaceAll("\\>","");



            if(VofficeUtils.fileExistsInAppFolder(name))
                VofficeUtils.deleteVOfficeFile(name);
        }

        this.title = title;
        this.fileName = folder ;

        // initDialog must run before the progress views are used. It returns early if a dialog
        // already exists.
        initDialog();

        bytesDone = 0;
        hasError = false;
        requestId = 0;
        registerScreenReceiver();
        suppressOpen = false;
        isBatch = false;
        downloadDone = false;
        isSign = isSignFlow;
        relativePath = "";
        extraInfo = "";
    }


    /**
     * Single-document flow that also carries comments, storage keys, sign status and a
     * DocumentItem. When the document is present, cached names use its sender id instead of docId,
     * and its subject becomes the title.
     */
    public FileDownloader2(Activity activity, String docId, ArrayList<String> listDocIds, ArrayList<String> fileLinks, ArrayList<String> listComments,  ArrayList<String> listStorage,  String statusSign, boolean reviewingFlow, DocumentItem document, int viewIndex, String folder, boolean isSignFlow, String extraInfo ) {

        File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!f.exists())
        {
            f.mkdir();
        }


        sessionId = VofficeUtils.getCurrentTimestamp();
        this.fileIds = listDocIds;
        this.remotePaths = fileLinks;
        this.fileKeys = null;
        this.commentDraftIds = null;
        this.commentList = listComments;
        this.storageList = listStorage;
        this.requestIds = new ArrayList<>();
        this.docId = docId;
        this.activity = activity;
        this.statusSign = statusSign;
        this.isReviewing = reviewingFlow;
        this.viewIndex = viewIndex;
        this.document = document;

        for (int i = 0; i < listDocIds.size(); i++) {

            String name;
            // With a document, the cached name uses document.getSenderId(), which matches the name
            // that downloadFile builds for the same document.
            if(document != null){

                if(GlobalInfo.userId != null && GlobalInfo.userId.length()>0)
                    name = GlobalInfo.userId + document.getSenderId() + relativePath.replace("/","");
                else name = GlobalInfo.vof2UserId +document.getSenderId() + relativePath.replace("/","");}
            else{

                if(GlobalInfo.userId != null && GlobalInfo.userId.length()>0)
                    name = GlobalInfo.userId + docId + relativePath.replace("/","");
                else name = GlobalInfo.vof2UserId + docId + relativePath.replace("/","");}

            name = name.replaceAll("\\?","hoic");
            name = name.replaceAll("\\*","s");
            name = name.replaceAll("\\:","haic");
            name = name.replaceAll("\\\\","");
            name = name.replaceAll("\\|","");
            name = name.replaceAll("\\<","" );
            name = name.replaceAll("\\>","");


            if(VofficeUtils.fileExistsInAppFolder(name))
                VofficeUtils.deleteVOfficeFile(name);
        }

        // A null document leaves the title empty rather than null, because it is later put into
        // the viewer bundle.
        if(this.document != null)
            this.title = document.getSubject();
        else this.title = "";
        this.fileName = folder ;

        initDialog();

        bytesDone = 0;
        hasError = false;
        requestId = 0;
        registerScreenReceiver();
        suppressOpen = false;
        isBatch = false;
        downloadDone = false;
        isSign = isSignFlow;
        relativePath = "";
        this.extraInfo = extraInfo;

    }


    /**
     * Batch flow for downloadNextFile over one docId. fileKeys and commentDraftIds switch each
     * file request to the draft-comment form. While this flow runs, the indeterminate wheel is
     * shown instead of the percent bar.
     */
    public FileDownloader2(Activity activity, ArrayList<String> listDocIds, ArrayList<String> fileLinks, ArrayList<String> listComments, ArrayList<String> listStorage, String folder, boolean isSignFlow, String title, int viewing, MenuListener listener, String docId, String extraInfo,ArrayList<String> fileKeys , ArrayList<String> commentDraftIds ) {

        File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!f.exists())
        {
            f.mkdir();
        }

        this.requestIds = new ArrayList<>();
        this.fileIds = listDocIds;
        this.remotePaths = fileLinks;
        this.fileName = folder ;
        this.commentList = listComments;
        this.storageList = listStorage;

        this.fileKeys = fileKeys;
        this.commentDraftIds = commentDraftIds;

        this.document  = null;
        this.sessionId = VofficeUtils.getCurrentTimestamp();
        this.docId = docId;
        this.activity = activity;
        isSign  = isSignFlow;
        this.title = title;
        this.viewIndex = viewing;
        this.listener = listener;

        // Set before any request is sent, so other code that reads the static flag sees a download
        // in progress from construction onward.
        isDownloading = true;
        initDialog();
        // Only the spinning wheel stays visible. The bar and the speed text are hidden, although
        // the update methods still write to them.
        progressWheel.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
        bytesDone = 0;
        hasError = false;
        requestId = 0;
        registerScreenReceiver();
        suppressOpen = false;
        isBatch = true;
        downloadDone = false;

        this.extraInfo = extraInfo;
    }

    /**
     * Batch flow for downloadNextDoc. listCodeId holds one document id per remote path and must
     * have at least as many entries as fileLinks, because downloadNextDoc reads docIds.get(i) for
     * each path.
     */
    public FileDownloader2(Activity activity, ArrayList<String> listDocIds, ArrayList<String> listCodeId, ArrayList<String> fileLinks, ArrayList<String> listStorage, String folder, boolean isSignFlow, String title, int viewing, String extraInfo) {

        File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!f.exists())
        {
            f.mkdir();
        }

        this.requestIds = new ArrayList<>();
        this.fileIds = listDocIds;
        this.remotePaths = fileLinks;
        this.docIds = listCodeId;
        this.fileName = folder ;

        this.storageList = listStorage;
        this.document  = null;
        this.sessionId = VofficeUtils.getCurrentTimestamp();
        this.activity = activity;
        this.isSign  = isSignFlow;
        this.title = title;
        this.viewIndex = viewing;
        isDownloading = true;
        initDialog();
        progressWheel.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
        bytesDone = 0;
        hasError = false;
        requestId = 0;
        registerScreenReceiver();
        suppressOpen = false;
        isBatch = true;
        downloadDone = false;

        this.extraInfo = extraInfo;
    }

    /**
     * Single-file flow driven by a parameter map and passed to downloadFile. relativeFile becomes
     * part of the local name, and a non-null document switches the name to the sender id.
     */
    public FileDownloader2(Activity activity, Map<String, Object> params, String folder , String statusSign, boolean isReviewing, DocumentItem document, boolean isSignFlow, String title, int viewIndex, String relativeFile , String extraInfo) {

        File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!f.exists())
        {
            f.mkdir();
        }

        this.sessionId = VofficeUtils.getCurrentTimestamp();
        this.activity = activity;
        this.params  = params;
        this.localFileName = folder ;

        // Each replacement starts again from folder, so only the last one shapes localFileName.
        // downloadFile rebuilds localFileName anyway before it uses it.
        localFileName = folder.replaceAll("\\?","hoic");
        localFileName = folder.replaceAll("\\*","s");
        localFileName = folder.replaceAll("\\:","haic");
        localFileName = folder.replaceAll("\\\\","");
        localFileName = folder.replaceAll("\\|","");
        localFileName = folder.replaceAll("\\<","" );
        localFileName = folder.replaceAll("\\>","");

        this.isReviewing = isReviewing;

        this.document = document;

        this.isSign  = isSignFlow;
        this.title = title;
        this.relativePath = relativeFile;
        this.extraInfo = extraInfo;
        this.statusSign = statusSign;
        this.viewIndex = viewIndex;

        isDownloading = true;
        initDialog();
        progressWheel.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
        bytesDone = 0;
        hasError = false;
        listener = null;
        requestId = 0;
        registerScreenReceiver();
        suppressOpen = false;
        isBatch = true;
        downloadDone = false;
    }

    /**
     * Parameter-map flow with a listener and a mode. Mode 1 makes downloadFile broadcast
     * "afterRead" when the file is already cached, and other modes call the listener instead.
     */
    public FileDownloader2(Activity activity, Map<String, Object> params, String folder, boolean isSign, String title, int viewing, MenuListener listener, String docId, String relativeFile , String extraInfo, int mode) {

        File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!f.exists())
        {
            f.mkdir();
        }

        this.mode = mode;
        this.document = null;
        this.sessionId = VofficeUtils.getCurrentTimestamp();
        this.docId = docId;
        this.activity = activity;
        this.isSign  = isSign;
        this.title = title;
        this.viewIndex = viewing;
        this.listener = listener;
        isDownloading = true;
        this.params  = params;
        this.localFileName = folder ;

        localFileName = folder.replaceAll("\\?","hoic");
        localFileName = folder.replaceAll("\\*","s");
        localFileName = folder.replaceAll("\\:","haic");
        localFileName = folder.replaceAll("\\\\","");
        localFileName = folder.replaceAll("\\|","");
        localFileName = folder.replaceAll("\\<","" );
        localFileName = folder.replaceAll("\\>","");

        initDialog();
        progressWheel.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
        bytesDone = 0;
        hasError = false;
        requestId = 0;
        registerScreenReceiver();
        suppressOpen = false;
        isBatch = true;
        downloadDone = false;
        this.relativePath = relativeFile;
        this.extraInfo = extraInfo;
    }

    /**
     * Same as the mode constructor above, but it also keeps a DocumentItem, so downloadFile names
     * the file after the document's sender id.
     */
    public FileDownloader2(Activity activity, Map<String, Object> params, String folder, boolean isSign, String title, int viewing, MenuListener listener, String docId, String relativeFile , String extraInfo,int mode, DocumentItem doc) {

        File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!f.exists())
        {
            f.mkdir();
        }

        this.mode = mode;
        this.document = doc;
        this.sessionId = VofficeUtils.getCurrentTimestamp();
        this.docId = docId;
        this.activity = activity;
        this.isSign  = isSign;
        this.title = title;
        this.viewIndex = viewing;
        this.listener = listener;
        isDownloading = true;
        this.params  = params;
        this.localFileName = folder ;

        this.localFileName  = folder.replaceAll("\\?","hoic");
        this.localFileName = folder.replaceAll("\\*","s");
        this.localFileName = folder.replaceAll("\\:","haic");
        this.localFileName = folder.replaceAll("\\\\","");
        this.localFileName = folder.replaceAll("\\|","");
        this.localFileName = folder.replaceAll("\\<","" );
        this.localFileName = folder.replaceAll("\\>","");

        initDialog();
        progressWheel.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
        bytesDone = 0;
        hasError = false;
        requestId = 0;
        registerScreenReceiver();
        suppressOpen = false;
        isBatch = true;
        downloadDone = false;
        this.relativePath = relativeFile;
        this.extraInfo = extraInfo;
    }



    /**
     * Refreshes the nonce and the file password that the merge task reads. The task runs on the
     * shared thread pool executor, so it is not queued behind other AsyncTasks on the default
     * serial executor.
     */
    private void startDownloadTask() {
        sessionNonce = VofficeUtils.getCurrentTimestamp();
        sessionToken = VofficeUtils.getFilePassword(activity);
        downloadTask = new MergeDownloadTask(this);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Used by the docIds flow. It refreshes only the nonce and leaves sessionToken as it was.
     */
    private void startFallbackTask() {
        sessionNonce = VofficeUtils.getCurrentTimestamp();
        downloadTask = new FileMergeTask(this);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the dialog once and caches its progress views. The constructors call the update
     * methods only after this has run, because they touch percentText, loadingBar and
     * progressWheel.
     */
    private void initDialog() {
        if (dialog != null) return;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The dialog takes 90% of the width in portrait and 50% in landscape. For example, a
        // 1080x1920 screen gives 1080*90/100 = 972 pixels.
        int dialogWidth = (dm.widthPixels < dm.heightPixels ? dm.widthPixels * 90 : dm.widthPixels * 50) / 100;
        popupView = LayoutInflater.from(activity).inflate(R.layout.popupdownload_speed, null);
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        // The dialog cannot be dismissed by a touch outside it. Back-key and cancel handling go
        // through the listeners set below, and the skip text has its own click handler.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setOnCancelListener(new CloseContentWatcher(this));
        dialog.setOnKeyListener(new CloseDialogCancelListener(this));
        ((TextView) popupView.findViewById(R.id.tv_skip)).setOnClickListener(new CancelClickListener(this));
        percentText = (TextView) popupView.findViewById(R.id.tv_percentdownload);
        loadingBar = (ProgressBar) popupView.findViewById(R.id.progressbarloadding);
        progressWheel = (ProgressWheel) popupView.findViewById(R.id.progressloadding);
    }

    final void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Runs when a single-file download finishes. It clears the busy flags and hides the dialog,
     * then checks the saved file. PDFs are passed to the encrypted-open task, and anything else
     * goes straight to an external viewer.
     */
    final void openDownloadedFile() {
        isDownloading = false;
        downloadDone = true;
        dismissDialog();

        File folder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!(folder.isDirectory() && folder.exists())) {
            folder.mkdirs();
        }
        downloadedFile = new File(folder, localFileName);
        String filePath = downloadedFile.getAbsolutePath();

        // A missing or zero-length file stops here. A toast appears only if no error has already
        // been reported.
        if (!downloadedFile.exists() || downloadedFile.length() <= 0) {
            if (!hasError)
                showToast(activity.getString(R.string.document_alert_error_downloadfile));
            return;
        }

        if(!suppressOpen){

            // The name must have at least four characters. The match is case-sensitive, so ".PDF"
            // takes the external viewer branch.
            if(localFileName.substring(localFileName.length()- 4, localFileName.length()).equals(".pdf")){
                // The two listener objects receive this instance so that the result can later
                // reach openFile or openEncryptedPdf.
                VofficeUtils.startEncryptedTask(activity, filePath, "", new DownloadFileListener(this), new DownloadCompleteListener(this));
            }
            else
            {
                unregisterScreenReceiver();
                String extension = MimeTypeMap.getFileExtensionFromUrl(downloadedFile.getName());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType == null)
                    mimeType = "*/*";

                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, "com.jalrolix.voffice.flcnc.provider", downloadedFile);
                }else{
                    uri = Uri.fromFile(downloadedFile);
                }
                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Sends one file request for the list flows. It encodes data, optionally encrypts it, posts it
     * as a form body, and saves the response to VOfficeFiles under the current localFileName.
     */
    private void postRequest(Map<String, Object> data, String serviceName) {
        // Cancels everything already queued, including requests from other instances, because the
        // queue is static.
        if (requestQueue != null) {
            requestQueue.cancelAll();
        } else {
            requestQueue = new RequestQueue("", 2);
        }

        try {

            String sendData = "";
            Map<String, String> mapRequest = new LinkedHashMap<>();

            // With an AES key present, the encoded parameters are encrypted and the isSecurity
            // flag is added. Each crypto failure posts its own notifier to the UI thread, and the
            // request is still built afterwards.
            if(GlobalInfo.aesKey!=null){
                try {
                    AesEncryptor encryptor = new AesEncryptor();
                    sendData = encryptor.encrypt(ParamEncoder.encode(data), GlobalInfo.aesKey , GlobalInfo.aesIv);

                } catch (InvalidKeyException e) {
                    activity.runOnUiThread(new DownloadErrorNotifyRunnable(this));
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    activity.runOnUiThread(new DownloadErrorHandler2(this));
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    activity.runOnUiThread(new HandlerDownloadErrorRunnable(this));
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    activity.runOnUiThread(new HandlerDownloadErrorTask(this));
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    activity.runOnUiThread(new DownloadErrorNotifierH1A(this));
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    activity.runOnUiThread(new DownloadErrorNotifierH1B(this));
                    e.printStackTrace();
                }

                // The map keeps insertion order, so the body reads "isSecurity=1&data=..." when
                // secured and "data=..." otherwise.
                mapRequest.put("isSecurity", "1");
            }else{

                sendData = ParamEncoder.encode(data);
            }


            mapRequest.put("data", sendData);

            // The dots in the service name become path separators; "Files.DownloadContentFile" is
            // appended as "Files/DownloadContentFile".
            String postUrl = ServerConfig.serviceUrl + serviceName.replace(".", "/");
            StringBuilder bodyBuilder = new StringBuilder();
            // Keys and values are URL-encoded as UTF-8 and joined with "&". Content-Length is then
            // taken from the byte length of the encoded body, not from its character count.
            for (Map.Entry<String, String> entry : mapRequest.entrySet()) {
                if (bodyBuilder.length() != 0) bodyBuilder.append('&');
                bodyBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                bodyBuilder.append('=');
                bodyBuilder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            byte[] postData = bodyBuilder.toString().getBytes("UTF-8");


            // The destination must match the name that the list loops check with
            // fileExistsInAppFolder. Otherwise the loop would request the same file again.
            Uri saveUri = Uri.parse(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles/" +localFileName);
            DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(postUrl))
                    .addHeader(GlobalInfo.cookieKey, GlobalInfo.sessionId)
                    .addHeader("Connection", "Keep-Alive")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Content-Length", String.valueOf(postData.length))
                    .setBody(postData)
                    .setRetryPolicy(new RetryPolicy(30000, 1, 1f))
                    .setDestination(saveUri)
                    .setPriority(Priority.HIGH)
                    .setListener(new DownloadProgressListener(this));

            // A new request is queued and the dialog shown only when the queue reports status 64
            // for the previous id. Any other status leaves the queue and the dialog as they are.
            int status = requestQueue.getStatus(requestId);


            if(status == 64){
                requestId =  requestQueue.add(downloadRequest);
                requestIds.add(requestId);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDownloading = false;
            showToast(activity.getString(R.string.document_alert_error_downloadfile));
        }
    }

    /**
     * Returns the average MB/s since the first call. lastTime is set only when it is 0, so elapsed
     * grows with each call. For example, 2,097,152 bytes after 1000 ms gives
     * 2097152*1000/1048576/1000 = 2.0. The first call sees an elapsed time of 0 and returns 0.0.
     */
    private double calcSpeedMBps(long bytesRead) {
        long now = System.currentTimeMillis();
        if (lastTime == 0L) lastTime = now;
        long elapsed = now - lastTime;
        double speed = elapsed > 0L ? (bytesRead * 1000L) / (1024.0 * 1024.0) / (double) elapsed : 0.0;
        // The separator is forced to "." so that Double.valueOf can parse the formatted text on
        // devices whose locale uses a comma.
        DecimalFormatSymbols anotherSymbols = new DecimalFormatSymbols(new Locale("en", "en"));
        anotherSymbols.setDecimalSeparator('.');
        DecimalFormat formatThousand = new DecimalFormat("#.##", anotherSymbols);
        try {
            speed = Double.valueOf(formatThousand.format(Double.valueOf(speed)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return speed;
    }

    /**
     * Converts the bytes read since the last sample into megabits per second and averages that
     * figure over a sliding window. For example, 1,048,576 new bytes over 1000 ms gives
     * 1048576*8000/1048576/1000 = 8.0 Mbps. timeDiff must be above 0; the callers only pass values
     * above 200.
     */
    private double calcAverageSpeed(long bytesRead, long timeDiff) {
        double speed = (bytesRead - lastTotalBytes) * 8000L / (1024.0 * 1024.0) / (double) timeDiff;
        lastTotalBytes = bytesRead;
        speedSamples.add(speed);
        // Drops the oldest sample once there are eleven, so the average covers at most the last
        // ten intervals.
        if (speedSamples.size() > 10) speedSamples.remove(0);
        double totalSpeed = 0.0;
        for (int i = 0; i < speedSamples.size(); i++) totalSpeed += speedSamples.get(i);
        double avgSpeed = totalSpeed / (double) speedSamples.size();
        DecimalFormatSymbols anotherSymbols = new DecimalFormatSymbols(new Locale("en", "en"));
        anotherSymbols.setDecimalSeparator('.');
        DecimalFormat formatThousand = new DecimalFormat("#.##", anotherSymbols);
        try {
            avgSpeed = Double.valueOf(formatThousand.format(Double.valueOf(avgSpeed)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return avgSpeed;
    }

    /**
     * First-sample figure for the multi-file view. It scales the new bytes by 8000 and 1048576 but
     * has no time to divide by, and it adds the result to the averaging window.
     */
    private double calcSpeed(long bytesRead) {
        double speed = (bytesRead - lastTotalBytes) * 8000L / (1024.0 * 1024.0);
        lastTotalBytes = bytesRead;
        speedSamples.add(speed);
        DecimalFormatSymbols anotherSymbols = new DecimalFormatSymbols(new Locale("en", "en"));
        anotherSymbols.setDecimalSeparator('.');
        DecimalFormat formatThousand = new DecimalFormat("#.##", anotherSymbols);
        try {
            speed = Double.valueOf(formatThousand.format(Double.valueOf(speed)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return speed;
    }

    /**
     * Opens a decrypted or plain file that has already been saved. PDFs go to ViewPDFActivity with
     * the document, title, sign flags and view index, and other types go to an external viewer.
     * Any exception is only logged.
     */
    final void openFile(File downloadedFile) {
        try {
            File f = downloadedFile;
            long length = f.length();
            if (!f.exists() || length <= 0) return;

            // Uses the same four-character suffix test as openDownloadedFile, so localFileName
            // must still describe the file being opened.
            if(localFileName.substring(localFileName.length()- 4, localFileName.length()).equals(".pdf")){

                    unregisterScreenReceiver();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("oject",document);
                    Intent intent = new Intent(activity, ViewPDFActivity.class);
                    bundle.putString("title", title);
                    bundle.putBoolean("isSign", isSign);
                    bundle.putString("fileName", localFileName);
                    bundle.putInt("index", viewIndex);
                    // The sign status and the reviewing flag are added only in the sign flow, so
                    // the viewer sees them only when isSign is set.
                    if (isSign) {
                        bundle.putString("statusSign", statusSign);
                        bundle.putBoolean("isReviewing", isReviewing);
                    }

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

            }
            else{
                unregisterScreenReceiver();
                String extension = MimeTypeMap.getFileExtensionFromUrl(f.getName());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType == null)
                    mimeType = "*/*";

                Uri targetUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    targetUri = FileProvider.getUriForFile(activity, "com.jalrolix.voffice.flcnc.provider", downloadedFile);
                } else {
                    targetUri = Uri.fromFile(downloadedFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(targetUri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a PDF whose readable content is in a separate file. It passes the target file's name
     * as fileName and the content's full path as EncryptfilePath, with isEncrypt set so the viewer
     * reads from that path. Failures are logged and shown as a toast.
     */
    final void openEncryptedPdf(File targetFile, File encryptedContent) {
        try {
            File f = targetFile;
            long length = f.length();
            String decryptedPath = encryptedContent.getAbsolutePath();
            String localPath = f.getName();
            // The check applies to targetFile only; encryptedContent is passed on without checking
            // that it exists.
            if (!f.exists() || length <= 0) return;
            unregisterScreenReceiver();
            Bundle b = new Bundle();
            b.putSerializable("oject",document);
            Intent intent = new Intent(activity, ViewPDFActivity.class);
            b.putString("title", title);
            b.putBoolean("isSign", isSign);
            b.putBoolean("isEncrypt", true);
            b.putString("fileName", localPath);
            b.putString("EncryptfilePath", decryptedPath);
            b.putInt("index", viewIndex);

            if (isSign) {
                b.putString("statusSign", statusSign);
                b.putBoolean("isReviewing", isReviewing);

            }
            intent.putExtras(b);
            activity.startActivity(intent);
            String fileId = docId;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the merged result of a list flow. The "fileName" extra is the folder string given to
     * the constructor rather than localFileName, which at this point still names the last file in
     * the list.
     */
    final void openOrRetry(File downloadedFile) {
        try {
            File f = downloadedFile;
            long length = f.length();
            // a missing or empty file moves on to the next download
            if (!f.exists() || length <= 0) { downloadNextFile(); return; }
            if(localFileName.substring(localFileName.length()- 4, localFileName.length()).equals(".pdf")){
                    unregisterScreenReceiver();
                    Bundle b = new Bundle();
                    b.putSerializable("oject", document);
                    Intent intent = new Intent(activity, ViewPDFActivity.class);
                    b.putString("title", title);
                    b.putBoolean("isSign", isSign);
                    // the docIds run (FileMergeTask) leaves its merge in VOfficeFiles, not in the decrypt folder
                    b.putBoolean("isEncrypt", docIds == null);
                    b.putString("fileName", fileName);
                    b.putInt("index", viewIndex);

                    if (isSign) {
                        b.putString("statusSign", statusSign);
                        b.putBoolean("isReviewing", isReviewing);

                    }
                    intent.putExtras(b);
                    activity.startActivity(intent);

            }
            else{
                unregisterScreenReceiver();
                String extension = MimeTypeMap.getFileExtensionFromUrl(f.getName());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType == null)
                    mimeType = "*/*";
                Uri targetUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    targetUri = FileProvider.getUriForFile(activity, "com.jalrolix.voffice.flcnc.provider", downloadedFile);
                } else {
                    targetUri = Uri.fromFile(downloadedFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(targetUri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for screen on, screen off and user-present events while a download runs. It is
     * registered on the application context, so it does not depend on the activity's lifecycle and
     * must be removed explicitly.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenStateReceiver(this);
        activity.getApplicationContext().registerReceiver(screenReceiver, filter);
    }
    /**
     * Cancels the previous toast so that repeated errors replace it instead of queueing behind it.
     */
    final void showToast(String text) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Removal goes through the same application context that registerReceiver used, which the
     * platform requires.
     */
    final void unregisterScreenReceiver() {
        // On API 7 and above, the IllegalArgumentException that the platform throws for a receiver
        // that is not registered is ignored, so the several open paths can call this repeatedly.
        // That branch returns before the field is cleared.
        if (android.os.Build.VERSION.SDK_INT >= 7) {
            try {
                activity.getApplicationContext().unregisterReceiver(screenReceiver);
                return;
            } catch (IllegalArgumentException e) {
            }
        } else {
            activity.getApplicationContext().unregisterReceiver(screenReceiver);
        }
        screenReceiver = null;
    }

    /**
     * Updates the single-file dialog. The speed unit comes from a per-user preference whose key is
     * the user id (vof2UserId when userId is empty) plus "unit_download", and the default is
     * "Mbps".
     */
    final void updateProgress(long totalDownloaded, int percent) {
        String unitPref = VofficeUtils.getStringPref(activity, (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId) + "unit_download", "Mbps");
        if (unitPref.equals("MB/s")) {
            percentText.setText(calcSpeedMBps(totalDownloaded) + " MB/s");
        } else {
            long now = System.currentTimeMillis();
            long diff = now - lastTime;
            // In Mbps mode the text changes at most every 200 ms, which also keeps
            // calcAverageSpeed from dividing by a tiny interval. The bar still moves on every
            // call.
            if (diff > 200) {
                lastTime = now;
                double avg = calcAverageSpeed(totalDownloaded, diff);
                percentText.setText(avg + " Mbps");
            }
        }
        loadingBar.setProgress(percent);
    }

    /**
     * Multi-file version of updateProgress. fileProgress is the 0-100 progress of the current
     * file, and it is mapped onto the share of the bar that belongs to that file.
     */
    final void updateMultiProgress(long totalDownloaded, int fileProgress) {
        String unitPref = VofficeUtils.getStringPref(activity, (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId) + "unit_download", "Mbps");
        if (unitPref.equals("MB/s")) {
            percentText.setText(calcSpeedMBps(totalDownloaded) + " MB/s");
        } else {
            long now = System.currentTimeMillis();
            long diff = now - lastTime;
            // On the very first call there is no interval to divide by, so calcSpeed gives a rough
            // figure and the timed average takes over from then on.
            if (firstSample) {
                firstSample = false;
                double speed = calcSpeed(totalDownloaded);
                percentText.setText(speed + " Mbps");
            } else if (diff > 200) {
                lastTime = now;
                double avg = calcAverageSpeed(totalDownloaded, diff);
                percentText.setText(avg + " Mbps");
            }
        }
        // Progress distributes across all files
        int overall = (int)((float)(100 / remotePaths.size()) * fileIndex + (float)(fileProgress / remotePaths.size()));
        loadingBar.setProgress(overall);
    }

    /**
     * Adds the bytes received to a per-day counter kept in preferences. The key is the network
     * status text, then the day of the month, then the 1-based month. For example, day 5 of March
     * appends "5" and "3".
     */
    public void saveDailyTraffic(long stTotalRx) {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The stored value must parse as a long, otherwise Long.valueOf throws a
        // NumberFormatException. getStringOrZero is what supplies the starting value for a day
        // with no entry.
        long total = stTotalRx + Long.valueOf(VofficeUtils.getStringOrZero(VofficeUtils.getNetworkStatusText(activity) + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + month));
        VofficeUtils.putStringPref(VofficeUtils.getNetworkStatusText(activity) + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + month, "" + total);
    }

    /**
     * Concatenates every page of each input PDF, in list order, into outputStream with iText's
     * PdfCopy. The caller owns the input streams. An empty list opens and closes a document that
     * has no pages.
     */
    public void mergePdfs(List<InputStream> pdfs, OutputStream outputStream)
            throws DocumentException, IOException {
        Document document = new Document();
        PdfCopy copy = new PdfCopy(document, outputStream);
        document.open();
        PdfReader reader;
        int n;

        for (int i = 0; i < pdfs.size(); i++) {
            reader = new PdfReader(pdfs.get(i));
            // Lets pages be imported from PDFs that carry an owner password, which PdfCopy would
            // otherwise refuse.
            reader.setModificationAllowedWithoutOwnerPassword(true);
            n = reader.getNumberOfPages();
            // iText page numbers start at 1, so the loop runs from 1 through getNumberOfPages
            // inclusive.
            for (int page = 1; page <= n; page++) {

                copy.addPage(copy.getImportedPage(reader, page));
            }
        }
        document.close();
    }

    /**
     * Single-file flow using the params map. It builds the cached name, opens the file at once if
     * it is already on disk, and otherwise posts an encrypted or plain request whose result goes
     * to DownloadResultListener along with the service name.
     */
    public void downloadFile(final String serviceName) {

        // Clears the speed window so that averages from an earlier download do not carry over.
        speedSamples.clear();

        // The name is the user id (vof2UserId when userId is empty) plus the sender id or docId,
        // plus relativePath with its slashes removed. For example, "u1" + "d9" + "a/b:c.pdf"
        // becomes "u1d9ab:c.pdf", which the replacements below turn into "u1d9abhaicc.pdf".
        if(document != null){
            if (GlobalInfo.userId != null && GlobalInfo.userId.length()>0)
                localFileName = GlobalInfo.userId + document.getSenderId() + relativePath.replace("/","");
            else
                localFileName = GlobalInfo.vof2UserId + document.getSenderId() +  relativePath.replace("/","");
        }else{

            if (GlobalInfo.userId != null && GlobalInfo.userId.length()>0) {

                if(docId == null)
                    localFileName = GlobalInfo.userId + relativePath.replace("/","");
                else localFileName = GlobalInfo.userId + docId +  relativePath.replace("/","");
            }
            else if(docId == null)
                localFileName = GlobalInfo.vof2UserId + relativePath.replace("/","");
            else localFileName = GlobalInfo.vof2UserId + docId +  relativePath.replace("/","");
        }

        localFileName = localFileName.replaceAll("\\?","hoic");
        localFileName = localFileName.replaceAll("\\*","s");
        localFileName = localFileName.replaceAll("\\:","haic");
        localFileName = localFileName.replaceAll("\\\\","");
        localFileName = localFileName.replaceAll("\\|","");
        localFileName = localFileName.replaceAll("\\<","" );
        localFileName = localFileName.replaceAll("\\>","");

        // A cached file skips the network entirely. It is opened, and either the read broadcast or
        // the listener callback fires as though the download had just finished.
        if(VofficeUtils.fileExistsInAppFolder(localFileName) ){

            openDownloadedFile();

            // Mode 1 notifies through an "afterRead" broadcast carrying docID. Otherwise a
            // listener, when present, receives the fixed code 20451804 with an empty string.
            if (mode == 1) {
                Intent intent = new Intent("afterRead");
                intent.putExtra("docID", docId);
                activity.sendBroadcast(intent);
            }
            else if(listener!= null){
                listener.onMenuItemClick(20451804,"");
            }
            return;

        }
        // Asks background downloads to pause while this one runs. Every failure path below sends
        // "resumedownloadbackground" to undo this.
        Intent intent = new Intent("pausedownloadbackground");
        activity.sendBroadcast(intent);

        // Cancel any in-flight download before starting a new one
        if (requestQueue != null) {
            requestQueue.cancelAll();
        } else {
            requestQueue = new RequestQueue("", 2);
        }

        try {
            String sendData = "";
            Map<String, String> mapRequest = new LinkedHashMap<>();

            // Same encoding as postRequest. In addition, each crypto failure sends the resume
            // broadcast, and building still continues with whatever sendData holds.
            if(GlobalInfo.aesKey!=null){
                try {
                    AesEncryptor encryptor = new AesEncryptor();
                    sendData = encryptor.encrypt(ParamEncoder.encode(params), GlobalInfo.aesKey, GlobalInfo.aesIv);
                } catch (InvalidKeyException e) {
                    activity.runOnUiThread(new DownloadErrorPoster(this));
                    e.printStackTrace();
                    intent = new Intent("resumedownloadbackground");
                    activity.sendBroadcast(intent);
                } catch (InvalidAlgorithmParameterException e) {
                    activity.runOnUiThread(new ErrorMessageRunnable(this));
                    e.printStackTrace();
                    intent = new Intent("resumedownloadbackground");
                    activity.sendBroadcast(intent);
                } catch (IllegalBlockSizeException e) {
                    activity.runOnUiThread(new DownloadErrorNotifier(this));
                    e.printStackTrace();
                    intent = new Intent("resumedownloadbackground");
                    activity.sendBroadcast(intent);
                } catch (BadPaddingException e) {
                    activity.runOnUiThread(new DownloadErrorReporter(this));
                    e.printStackTrace();
                    intent = new Intent("resumedownloadbackground");
                    activity.sendBroadcast(intent);
                } catch (NoSuchAlgorithmException e) {
                    activity.runOnUiThread(new HostDownloadErrorTask(this));
                    e.printStackTrace();
                    intent = new Intent("resumedownloadbackground");
                    activity.sendBroadcast(intent);
                } catch (NoSuchPaddingException e) {
                    activity.runOnUiThread(new DownloadErrorDispatcher(this));
                    e.printStackTrace();
                    intent = new Intent("resumedownloadbackground");
                    activity.sendBroadcast(intent);
                }

                mapRequest.put("isSecurity", "1");
            }else{

                sendData = ParamEncoder.encode(params);
            }

            mapRequest.put("data", sendData);

            String postUrl = ServerConfig.serviceUrl + serviceName.replace(".", "/");
            StringBuilder bodyBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : mapRequest.entrySet()) {
                if (bodyBuilder.length() != 0) bodyBuilder.append('&');
                bodyBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                bodyBuilder.append('=');
                bodyBuilder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            byte[] postData = bodyBuilder.toString().getBytes("UTF-8");

            // The file password is stored in sessionToken and handed to the request through
            // setPassword. postRequest, in contrast, sends no password.
            sessionToken = VofficeUtils.getFilePassword(activity);


            Uri saveUri = Uri.parse(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles/" +localFileName);
            DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(postUrl))
                    .addHeader(GlobalInfo.cookieKey, GlobalInfo.sessionId)
                    .addHeader("Connection", "Keep-Alive")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Content-Length", String.valueOf(postData.length))
                    .setBody(postData)
                    .setRetryPolicy(new RetryPolicy(30000, 1, 1f))
                    .setDestination(saveUri)
                    .setPriority(Priority.HIGH)
                    .setContext(activity)
                    .setPassword(sessionToken)
                    .setContext(activity)
                    .setListener(new DownloadResultListener(this, serviceName));

            // Queues only when the previous id reports status 64, as in postRequest. Here the new
            // id is not added to requestIds.
            int status = requestQueue.getStatus(requestId);

            if (status == 64) {
                requestId = requestQueue.add(downloadRequest);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clears the busy flag, reports the error and resumes background downloads, so a
            // failed start does not leave them paused.
            isDownloading = false;
            showToast(activity.getString(R.string.document_alert_error_downloadfile));
            intent = new Intent("resumedownloadbackground");
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Downloads the files of one docId one at a time. Each call scans from fileStartIndex,
     * requests the first file not yet on disk and returns. The request's completion path calls it
     * again. When every file is present, it starts the merge task.
     */
    public void downloadNextFile() {

        Intent intent = new Intent("pausedownloadbackground");
        activity.sendBroadcast(intent);

        for(int i = fileStartIndex; i< remotePaths.size(); i++) {

            // Per-file name: user id, docId, index, then the remote path without slashes. For
            // example, "u1", "d9", index 2 and "a/b.pdf" give "u1d92ab.pdf". Including the index
            // keeps two files with the same path apart.
            if(GlobalInfo.userId != null && GlobalInfo.userId.length()>0)
                localFileName = GlobalInfo.userId + docId +  i + remotePaths.get(i).replace("/","");
            else
                localFileName = GlobalInfo.vof2UserId + docId + i + remotePaths.get(i).replace("/","");

            localFileName = localFileName.replaceAll("\\?","hoic");
            localFileName = localFileName.replaceAll("\\*","s");
            localFileName = localFileName.replaceAll("\\:","haic");
            localFileName = localFileName.replaceAll("\\\\","");
            localFileName = localFileName.replaceAll("\\|","");
            localFileName = localFileName.replaceAll("\\<","" );
            localFileName = localFileName.replaceAll("\\>","");

            boolean existedFile = VofficeUtils.fileExistsInAppFolder(localFileName);

            // Records the position and resets the speed state before any request, so that every
            // file's speed starts from zero.
            fileStartIndex = i;
            lastTime = 0;
            lastTotalBytes = 0;
            speedSamples.clear();

            if (!existedFile) {
                String strThumnail = remotePaths.get(i).toString().trim();
                String[] fileCoot = strThumnail.split("/");
                // The last path segment is used as the file name; "a/b/report.pdf" gives
                // "report.pdf". split drops trailing empty strings, so "a/b/" gives "b".
                String fileName = fileCoot[fileCoot.length - 1];

                Map<String, Object> params = new HashMap<>();
                params.put(RequestKeys.TYPE, "0");
                params.put(RequestKeys.DOCUMENT_ID, docId);

                // The storage key is sent only when the list has an entry for this index and that
                // entry is not empty.
                if(storageList != null && storageList.size() > i && storageList.get(i).length() > 0)
                    params.put("storage", storageList.get(i));

                if(fileKeys!=null && commentDraftIds!=null){

                    // Only commentDraftIds is checked against i, so fileKeys must have at least as
                    // many entries as commentDraftIds, and fileIds must too. If either value is
                    // empty, the request falls back to the remote path and carries no file name.
                    if(commentDraftIds.size() > i && fileKeys.get(i).length()>0 && commentDraftIds.get(i).length()>0){
                        params.put(RequestKeys.FILE_NAME, fileIds.get(i));
                        params.put(RequestKeys.FILE_PATH, fileKeys.get(i));
                        params.put("fileCommentDraffId", commentDraftIds.get(i));
                    }
                    else params.put(RequestKeys.FILE_PATH, remotePaths.get(i));
                }
                else{

                    params.put(RequestKeys.FILE_NAME, fileName);
                    params.put(RequestKeys.FILE_PATH, remotePaths.get(i));
                }

                // postRequest saves to the current localFileName, so this file will pass the
                // existence check at the same index on the next call.
                postRequest(params, "Files.DownloadContentFile");

                // Requires commentList to have an entry at every index that is downloaded. Files
                // already on disk add nothing to commentsJoined.
                if(commentList != null)
                    commentsJoined =  commentsJoined.length() > 0 ? commentsJoined + ";" + commentList.get(i) : commentList.get(i);

                // Only one file is requested per call; the rest of the loop waits for the next
                // call.
                return;
            }
        }

        // Reached only when every file from fileStartIndex onward is already on disk, including
        // the case of an empty list.
        startDownloadTask();

    }

    /**
     * Like downloadNextFile, but each path has its own document id from docIds. The name has no
     * index, and when all files exist the fallback merge task runs instead.
     */
    public void downloadNextDoc() {

        Intent intent = new Intent("pausedownloadbackground");
        activity.sendBroadcast(intent);

        for(int i = fileStartIndex; i< remotePaths.size(); i++) {

            // The name is user id + docIds.get(i) + path without slashes. Two entries with the
            // same id and path therefore share one cached file, and the second is skipped.
            if(GlobalInfo.userId != null && GlobalInfo.userId.length()>0)
                localFileName = GlobalInfo.userId + docIds.get(i) + remotePaths.get(i).replace("/","");
            else
                localFileName = GlobalInfo.vof2UserId + docIds.get(i) + remotePaths.get(i).replace("/","");

            localFileName = localFileName.replaceAll("\\?","hoic");
            localFileName = localFileName.replaceAll("\\*","s");
            localFileName = localFileName.replaceAll("\\:","haic");
            localFileName = localFileName.replaceAll("\\\\","");
            localFileName = localFileName.replaceAll("\\|","");
            localFileName = localFileName.replaceAll("\\<","" );
            localFileName = localFileName.replaceAll("\\>","");

            boolean existedFile = VofficeUtils.fileExistsInAppFolder(localFileName);

            fileStartIndex = i;
            lastTime = 0;
            lastTotalBytes = 0;
            speedSamples.clear();

            if (!existedFile) {
                String strThumnail = remotePaths.get(i).toString().trim();
                String[] fileCoot = strThumnail.split("/");
                String fileName = fileCoot[fileCoot.length - 1];

                Map<String, Object> params = new HashMap<>();
                params.put(RequestKeys.TYPE, "0");
                params.put(RequestKeys.FILE_NAME, fileName);
                params.put(RequestKeys.FILE_PATH, remotePaths.get(i));
                params.put(RequestKeys.DOCUMENT_ID, docIds.get(i));
                // Records the document id rather than a comment, so the joined list ends up naming
                // the documents that were requested here.
                commentsJoined =  commentsJoined.length() > 0 ? commentsJoined + ";" + docIds.get(i) : docIds.get(i);
                postRequest(params, "Files.DownloadContentFile");

                return;
            }
        }

        // Starts FileMergeTask without refreshing the file password, unlike startDownloadTask.
        startFallbackTask();

    }

}
