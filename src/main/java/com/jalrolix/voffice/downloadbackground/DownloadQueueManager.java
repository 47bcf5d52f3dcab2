/*
 * Downloads a list of items one at a time into a VOfficeFiles folder on external storage, skipping
 * items whose local file already exists. downloadNext scans the list from index and hands the
 * first missing item to sendRequest. sendRequest posts form-encoded, optionally AES-encrypted
 * parameters to the Files/DownloadContentFile service. A FileDownloadListener attached to each
 * request calls downloadNext again on completion or failure, so the queue advances through
 * callbacks rather than a loop. pause and resume gate that chain through the paused flag.
 */
package com.jalrolix.voffice.downloadbackground;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.transfer.download.Priority;
import com.transfer.download.DownloadRequest;
import com.transfer.download.RequestQueue;
import com.transfer.download.RetryPolicy;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.ServerConfig;
import com.w.g.net.request.AesEncryptor;
import com.w.g.net.request.ParamEncoder;

import java.io.File;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DownloadQueueManager {
    public final int status = 0;
    /**
     * Checked before each callback- or error-driven downloadNext; when true the chain stops.
     */
    boolean finished = false;
    /**
     * Position in downloadItems where the next scan starts; set to the item just requested, and
     * also advanced by FileDownloadListener after an error.
     */
    int index = 0;
    /**
     * Set by FileDownloadListener from the clock on the first progress event, while it is still 0.
     */
    long startTime;
    Context context;
    /**
     * Id the queue returned for the latest request; its status decides whether a new request may
     * be added.
     */
    private int requestId;
    /**
     * Local name of the item being requested; downloadNext sets it and sendRequest reads it for
     * the destination, so downloadNext must run first.
     */
    private String currentFileName;
    private RequestQueue httpQueue;
    private ArrayList<DownloadItem> downloadItems;
    private boolean paused = false;
    private List<Integer> requestIds;

    public DownloadQueueManager(Context context, ArrayList<DownloadItem> downloadItems) {
        // The folder must exist before a request targets it; sendRequest builds the destination
        // from the same path.
        File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        this.downloadItems = downloadItems;
        this.context = context;
        this.requestIds = new ArrayList<>();
    }

    /**
     * Builds the POST body from data, points the download at currentFileName inside VOfficeFiles
     * and queues it; any exception, including an encoding error, falls back to downloadNext unless
     * the manager is finished.
     */
    private void sendRequest(Map<String, Object> data, String service) {
        if (httpQueue != null) {
            // An existing queue is reused after cancelAll() is called on it; otherwise a queue is created
            // with a value of 2.
            httpQueue.cancelAll();
        } else {
            httpQueue = new RequestQueue("", 2);
        }

        try {
            // LinkedHashMap keeps isSecurity ahead of data in the body.
            Map<String, String> params = new LinkedHashMap<>();
            String encryptData = "";
            // With aesKey set the payload is encrypted and flagged with isSecurity=1; a crypto
            // error still sends the flag with an empty data value.
            if (GlobalInfo.aesKey != null) {
                try {
                    String plainData = ParamEncoder.encode(data);
                    encryptData = new AesEncryptor().encrypt(plainData,
                            GlobalInfo.aesKey, GlobalInfo.aesIv);
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                }
                params.put("isSecurity", "1");
            } else {
                encryptData = ParamEncoder.encode(data);
            }
            params.put("data", encryptData);

            String url = ServerConfig.serviceUrl;
            // Dots in the service name become path segments, e.g. Files.DownloadContentFile is
            // appended to serviceUrl as Files/DownloadContentFile.
            url += service.replace(".", "/");

            StringBuilder bodyBuilder = new StringBuilder();

            // Always use the same order for the parameters.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Do not add & for the first parameter.
                if (bodyBuilder.length() != 0) {
                    bodyBuilder.append('&');
                }

                bodyBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));

                // Separate the parameter value from the parameter name.
                bodyBuilder.append('=');

                bodyBuilder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            // For an encrypted payload X the body is isSecurity=1&data= followed by X URL-encoded;
            // Content-Length is the UTF-8 byte count of that string.
            byte[] body = bodyBuilder.toString().getBytes("UTF-8");
            Uri file = Uri.parse(Environment.getExternalStorageDirectory().getAbsoluteFile()
                    + "/VOfficeFiles/" + currentFileName);
            DownloadRequest request = new DownloadRequest(Uri.parse(url))
                    .addHeader(GlobalInfo.cookieKey, GlobalInfo.sessionId)
                    .addHeader("Connection", "Keep-Alive")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Content-Length", String.valueOf(body.length))
                    .setBody(body)
                    .setRetryPolicy(new RetryPolicy(30000, 1, 1.0F))
                    .setDestination(file)
                    .setPriority(Priority.HIGH)
                    .setListener(new FileDownloadListener(this));

            // The request is queued only when the queue reports status 64 for the previous
            // requestId; otherwise this call queues nothing.
            if (httpQueue.getStatus(requestId) == 64) {
                requestId = (httpQueue.add(request));
                requestIds.add(requestId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The scan resumes from the unchanged index, so the same item is tried again if its
            // file is still missing.
            if (!finished) {
                downloadNext();
            }
        }
    }

    /**
     * Only blocks later downloadNext calls; it does not cancel the queue.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        downloadNext();
    }

    /**
     * Sends at most one request per call, for the first item from index onward whose local file is
     * missing; if every remaining file exists, nothing is sent and index rests on the last item.
     */
    public void downloadNext() {
        if (paused) {
            return;
        }
        for (int i = index; i < downloadItems.size(); i++) {
            // The local name is a prefix (userId if not empty, otherwise vof2UserId) plus the file
            // name plus the path with slashes removed.
            currentFileName = (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ?
                    GlobalInfo.userId : GlobalInfo.vof2UserId) + downloadItems.get(i).getFileName()
                    + downloadItems.get(i).getPath().replaceAll("/", "");
            // The characters ? * : \ | < > are replaced by fixed text or removed, e.g. user u1,
            // file a?b and path x/y give u1ahoicbxy.
            currentFileName = currentFileName.replaceAll("\\?", "hoic");
            currentFileName = currentFileName.replaceAll("\\*", "s");
            currentFileName = currentFileName.replaceAll("\\:", "haic");
            currentFileName = currentFileName.replaceAll("\\\\", "");
            currentFileName = currentFileName.replaceAll("\\|", "");
            currentFileName = currentFileName.replaceAll("\\<", "");
            currentFileName = currentFileName.replaceAll("\\>", "");
            index = i;
            if (!VofficeUtils.fileExistsInAppFolder(currentFileName)) {
                Map<String, Object> data = new HashMap<>();
                data.put(RequestKeys.TYPE, "0");
                data.put(RequestKeys.FILE_NAME, downloadItems.get(i).getUrl());
                data.put(RequestKeys.FILE_PATH, downloadItems.get(i).getPath());
                data.put(RequestKeys.DOCUMENT_ID, downloadItems.get(i).getFileName());
                sendRequest(data, "Files.DownloadContentFile");
                break;
            }
        }
    }
}
