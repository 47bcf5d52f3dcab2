/*
 * Downloads one file for its owning FileDownloadTask in the background, then encrypts it in place
 * on the UI thread. doInBackground posts the owner's request parameters as a form body, plain or
 * AES-encrypted depending on GlobalInfo.aesKey. It streams a 200 response into the VOfficeFiles
 * folder on external storage and reports a percentage through publishProgress. onProgressUpdate
 * copies the byte count into owner.progress, and onPostExecute reads back that many bytes,
 * overwrites the file with VofficeUtils.encryptAes output keyed by owner.downloadId, and logs the
 * outcome. Request and transfer exceptions post an error toast, broadcast resumedownloadbackground
 * and log a zero result.
 */
package com.jalrolix.voffice.utils;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.w.g.net.request.AesEncryptor;
import com.w.g.net.request.ParamEncoder;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class DownloadFileTask extends AsyncTask<String, String, String> {
        final FileDownloadTask owner;
        final String path;
        final Map params;
        /**
         * Running total of bytes written to the file. onProgressUpdate copies it into
         * owner.progress, and every action log records it as text.
         */
        private int downloaded = 0;
        /**
         * Stays -1 until getResponseCode returns, so it is still -1 if the request throws before a
         * reply arrives.
         */
        int responseCode = -1;
        /**
         * Expected size from the filesize value, or -1 when that is absent. The read loop replaces
         * any value of zero or less with a fixed divisor before computing percentages.
         */
        long fileSize = 0;
        /**
         * Stays 1 unless the response's filePermission value says otherwise. onPostExecute treats
         * 0 as no read permission.
         */
        long permission = 1;
        private InputStream input = null;
        private OutputStream output = null;

        /**
         * The request parameters and service path come from here. doInBackground ignores the
         * arguments passed to execute, because its varargs parameter shadows this field and only
         * this.params is used.
         */
        DownloadFileTask(FileDownloadTask owner, Map params, String path) {
            this.owner = owner;
            this.params = params;
            this.path = path;
        }

        @Override
        protected String doInBackground(String... params) {
            // A task cancelled before it runs sends no request. AsyncTask then calls onCancelled
            // instead of onPostExecute.
            if (this.isCancelled()) {
                return null;
            } else {
                try {
                    this.responseCode = -1;
                    // LinkedHashMap keeps insertion order, so an encrypted body reads
                    // isSecurity=1&data=... and a plain one reads just data=....
                    Map map = new LinkedHashMap();
                    String data = "";
                    // A non-null aesKey switches to the encrypted request body and adds the
                    // isSecurity flag; if encryption throws, data stays empty but the request is
                    // still sent.
                    if (GlobalInfo.aesKey != null) {
                        try {
                            data = (new AesEncryptor()).encrypt(ParamEncoder.encode(this.params), GlobalInfo.aesKey, GlobalInfo.aesIv);
                        } catch (InvalidKeyException e) {
                            this.owner.activity.runOnUiThread(new ErrorToastRunnable(this));
                            e.printStackTrace();
                            this.owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
                        } catch (InvalidAlgorithmParameterException e) {
                            this.owner.activity.runOnUiThread(new DownloadErrorToastRunnable(this));
                            e.printStackTrace();
                            this.owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
                        } catch (IllegalBlockSizeException e) {
                            this.owner.activity.runOnUiThread(new DownloadErrorToastRunnableB(this));
                            e.printStackTrace();
                            this.owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
                        } catch (BadPaddingException e) {
                            this.owner.activity.runOnUiThread(new DownloadErrorToastRunnableC(this));
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            this.owner.activity.runOnUiThread(new DownloadErrorTask(this));
                            e.printStackTrace();
                            this.owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
                        } catch (NoSuchPaddingException e) {
                            this.owner.activity.runOnUiThread(new DownloadErrorRunnable3(this));
                            e.printStackTrace();
                            this.owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
                        }

                        map.put("isSecurity", "1");
                    } else {
                        data = ParamEncoder.encode(this.params);
                    }

                    map.put("data", data);
                    // Every dot in the path becomes a slash under the service URL: a path of a.b.c
                    // gives serviceUrl followed by a/b/c.
                    String serverUrl = ServerConfig.serviceUrl + this.path.replace(".", "/");
                    URL url = new URL(serverUrl);
                    StringBuilder bodyBuilder = new StringBuilder();
                    Iterator param = map.entrySet().iterator();

                    // Builds a form-urlencoded body with each key and value escaped as UTF-8.
                    // String.valueOf turns a null value into the text null.
                    while(param.hasNext()) {
                        Map.Entry entry = (Map.Entry)param.next();
                        if (bodyBuilder.length() != 0) {
                            bodyBuilder.append('&');
                        }

                        bodyBuilder.append(URLEncoder.encode((String)entry.getKey(), "UTF-8"));
                        bodyBuilder.append('=');
                        bodyBuilder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }

                    // Content-Length must count bytes, so it is taken from the UTF-8 encoding of
                    // the finished body.
                    byte[] bodyBytes = bodyBuilder.toString().getBytes("UTF-8");
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", String.valueOf(bodyBytes.length));
                    // The session id from GlobalInfo is sent as the Cookie header. The 5000 ms
                    // timeout bounds only connection setup, and a connect timeout surfaces as the
                    // SocketTimeoutException handled below.
                    conn.setRequestProperty("Cookie", GlobalInfo.sessionId);
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(5000);
                    // Writing the body sends the request. The header reads that follow wait for
                    // the response.
                    conn.getOutputStream().write(bodyBytes);
                    // Falls back to -1 when filesize is missing. The value is narrowed through int
                    // before it is widened back to long.
                    this.fileSize = (long)((int)this.owner.parseContentLength(conn, "filesize", -1));
                    // extraTag is stamped after the body is sent and goes into every action log
                    // this task writes.
                    this.owner.extraTag = VofficeUtils.getCurrentTimestamp();
                    this.owner.startTime = System.currentTimeMillis();
                    this.permission = this.owner.parseContentLength(conn, "filePermission", 1);
                    // Only a 200 response leads to reading the body. Any other code skips the
                    // loop, writes no file and returns, leaving onPostExecute to judge the result.
                    this.responseCode = conn.getResponseCode();
                    if (this.responseCode == 200) {
                        this.input = conn.getInputStream();
                        // Creates or truncates the file under VOfficeFiles. If the folder does not
                        // exist, FileOutputStream throws FileNotFoundException, which the
                        // IOException handler below catches.
                        this.output = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles/" + this.owner.fileName);
                        byte[] buffer = new byte[4096];

                        // Cancellation is checked before every 4096-byte read, so a cancel stops
                        // the transfer within one buffer.
                        while(!this.isCancelled()) {
                            int readCount = this.input.read(buffer);
                            if (readCount == -1) {
                                break;
                            }

                            if (this.fileSize <= 0L) {
                                // With no usable size, the divisor becomes 11534336 bytes (11
                                // MiB); for example, 5767168 bytes read reports 50.
                                this.fileSize = 11534336L;
                            }

                            this.downloaded += readCount;
                            // The percentage is computed in long before the int cast: 409600 of
                            // 819200 bytes gives 40960000 / 819200 = 50. Progress is published
                            // before the chunk is written.
                            this.publishProgress("" + (int)((long)this.downloaded * 100L / this.fileSize));
                            this.output.write(buffer, 0, readCount);
                        }
                    }

                    return null;
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    this.owner.activity.runOnUiThread(new ActivityDownloadErrorRunnable(this));
                    this.owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
                    // The logged item is the document id when a document is attached and
                    // extraParamW otherwise. The trailing 0 marks failure.
                    if (this.owner.document != null) {
                        VofficeUtils.logFunctionAction(this.owner.activity, this.owner.sessionKey, VofficeUtils.getCurrentTimestamp(), this.path, this.owner.extraTag, this.owner.extraParamV, this.owner.document.getId(), this.downloaded + "", VofficeUtils.getNetworkStatusText(this.owner.activity), "0", this.owner.extraParamU);
                    } else {
                        VofficeUtils.logFunctionAction(this.owner.activity, this.owner.sessionKey, VofficeUtils.getCurrentTimestamp(), this.path, this.owner.extraTag, this.owner.extraParamV, this.owner.extraParamW, this.downloaded + "", VofficeUtils.getNetworkStatusText(this.owner.activity), "0", this.owner.extraParamU);
                    }

                    // Returns without deleting anything when there is no file name or no file on
                    // disk. Otherwise execution falls past the catch to delete the partial file.
                    if (this.owner.fileName == null || !VofficeUtils.fileExistsInAppFolder(this.owner.fileName)) {
                        return null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    this.owner.activity.runOnUiThread(new ActivityDownloadErrorTask(this));
                    this.owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
                    if (this.owner.document != null) {
                        VofficeUtils.logFunctionAction(this.owner.activity, this.owner.sessionKey, VofficeUtils.getCurrentTimestamp(), this.path, this.owner.extraTag, this.owner.extraParamV, this.owner.document.getId(), this.downloaded + "", VofficeUtils.getNetworkStatusText(this.owner.activity), "0", this.owner.extraParamU);
                    } else {
                        VofficeUtils.logFunctionAction(this.owner.activity, this.owner.sessionKey, VofficeUtils.getCurrentTimestamp(), this.path, this.owner.extraTag, this.owner.extraParamV, this.owner.extraParamW, this.downloaded + "", VofficeUtils.getNetworkStatusText(this.owner.activity), "0", this.owner.extraParamU);
                    }

                    if (this.owner.fileName == null || !VofficeUtils.fileExistsInAppFolder(this.owner.fileName)) {
                        return null;
                    }
                }

                // Reached only from the exception handlers, since the try block itself returns.
                // Removing the partial file makes onPostExecute see no file and report failure.
                VofficeUtils.deleteVOfficeFile(this.owner.fileName);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // A permission denial ends here with a toast only: there is no broadcast, no action
            // log and no call to finishDownload.
            if (this.permission == 0L) {
                FileDownloadTask controller = this.owner;
                controller.showToast(controller.activity.getString(R.string.error_no_permission_read));
            } else {
                String result;
                // progress holds the last byte count reported by onProgressUpdate; zero means
                // nothing arrived and the download counts as failed, as does a saved file that is
                // gone (the error path deletes a partial one).
                if (this.owner.progress != 0 && VofficeUtils.fileExistsInAppFolder(this.owner.fileName)) {
                    // Reads back exactly owner.progress bytes. If the file is shorter, readFully
                    // throws EOFException, which is printed and leaves the rest of the array
                    // zeroed.
                    byte[] source = new byte[this.owner.progress];
                    File targetDirectory = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
                    File targetFile = new File(targetDirectory, this.owner.fileName);

                    BufferedInputStream inputStream;
                    try {
                        inputStream = new BufferedInputStream(new FileInputStream(targetFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        inputStream = null;
                    }

                    DataInputStream dataInput = new DataInputStream(inputStream);

                    try {
                        dataInput.readFully(source);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    FileOutputStream output = null;

                    try {
                        // Reopening with append set to false truncates the plaintext file before
                        // the encrypted bytes are written into it.
                        output = new FileOutputStream(targetFile, false);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The result "1" or "0" is the success flag recorded in the action log; it
                    // is "1" only once the encrypted bytes are written.
                    result = "0";
                    if (source.length > 0) {
                        try {
                            output.write(VofficeUtils.encryptAes(this.owner.downloadId, source));
                            result = "1";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // finishDownload and recordDataUsage run whether or not encryption succeeded.
                    // recordDataUsage gets the byte count that was read back.
                    this.owner.finishDownload();
                    this.owner.recordDataUsage(this.owner.progress);
                } else {
                    // This failure path clears the shared isDownloading flag itself, because
                    // finishDownload is not called here.
                    this.owner.dismissDialog();
                    FileDownloadTask.isDownloading = false;
                    FileDownloadTask controller = this.owner;
                    controller.showToast(controller.activity.getString(R.string.document_alert_error_downloadfile));
                    result = "0";
                }

                // Both branches reach this broadcast and log, passing the downloaded byte count
                // and the 1 or 0 result.
                this.owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
                if (this.owner.document != null) {
                    VofficeUtils.logFunctionAction(this.owner.activity, this.owner.sessionKey, VofficeUtils.getCurrentTimestamp(), this.path, this.owner.extraTag, this.owner.extraParamV, this.owner.document.getId(), this.downloaded + "", VofficeUtils.getNetworkStatusText(this.owner.activity), result, this.owner.extraParamU);
                } else {
                    VofficeUtils.logFunctionAction(this.owner.activity, this.owner.sessionKey, VofficeUtils.getCurrentTimestamp(), this.path, this.owner.extraTag, this.owner.extraParamV, this.owner.extraParamW, this.downloaded + "", VofficeUtils.getNetworkStatusText(this.owner.activity), result, this.owner.extraParamU);
                }

            }
        }

        @Override
        protected void onProgressUpdate(String... params) {
            // A real size is always below Long.MAX_VALUE, so the bar is normally shown. The first
            // update swaps the spinning wheel for the bar and the percentage text.
            if (this.fileSize < Long.MAX_VALUE) {
                if (this.owner.progressBar.getVisibility() != View.VISIBLE) {
                    this.owner.progressBar.setVisibility(View.VISIBLE);
                    this.owner.progressWheel.setVisibility(View.GONE);
                    this.owner.percentText.setVisibility(View.VISIBLE);
                }

                // params[0] is the percentage string built in doInBackground.
                this.owner.updateProgress(this.downloaded, Integer.parseInt(params[0]));
            } else {
                this.owner.hideProgress();
            }

            // downloaded is read when the update is handled on the UI thread, so owner.progress
            // tracks the latest count. onPostExecute uses it as the byte length to read back.
            this.owner.progress = this.downloaded;
        }

        @Override
        protected void onCancelled() {
            // Runs once doInBackground has returned; the read loop stops at its next check of
            // isCancelled(), which cancel() sets at once.
            this.owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background step, so the owner's speed samples start
            // empty for each download.
            this.owner.speedHistory.clear();
            super.onPreExecute();
        }
    }
