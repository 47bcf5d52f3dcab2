package com.jalrolix.voffice.utils;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.jalrolix.voffice.flc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class FileMergeTask extends AsyncTask<Void, Void, Void> {
    private volatile boolean running = true;
    final FileDownloader2 documentDownloader;

    FileMergeTask(FileDownloader2 downloader) {
        this.documentDownloader = downloader;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (running) {
            try {
                List<InputStream> inputStreamList = new ArrayList<InputStream>();
                InputStream inputStream = null;
                OutputStream outputStream = null;
                File destFolder = new File((Environment.getExternalStorageDirectory()).getAbsoluteFile()
                        + "/VOfficeFiles");
                if (destFolder.isDirectory() == false || destFolder.exists() == false)
                    destFolder.mkdirs();
                documentDownloader.fileName = documentDownloader.fileName.replace("/", "");
                documentDownloader.fileName = documentDownloader.fileName.replaceAll("\\?", "hoic");
                documentDownloader.fileName = documentDownloader.fileName.replaceAll("\\*", "s");
                documentDownloader.fileName = documentDownloader.fileName.replaceAll("\\:", "haic");
                documentDownloader.fileName = documentDownloader.fileName.replaceAll("\\\\", "");
                documentDownloader.fileName = documentDownloader.fileName.replaceAll("\\|", "");
                documentDownloader.fileName = documentDownloader.fileName.replaceAll("\\<", "");
                documentDownloader.fileName = documentDownloader.fileName.replaceAll("\\>", "");

                File destFile = new File(destFolder + "/" + documentDownloader.fileName);
                if (destFile.exists() == false || destFile.length() <= 0) {
                    destFile.createNewFile();
                }
                for (int i = 0; i < documentDownloader.remotePaths.size(); i++) {
                    String filePath = "";
                    if (GlobalInfo.password != null && GlobalInfo.password.length() > 0) {
                        filePath = (Environment.getExternalStorageDirectory()).getAbsoluteFile()
                                + "/VOfficeFiles/"
                                + GlobalInfo.password
                                + documentDownloader.docIds.get(i)
                                + (documentDownloader.remotePaths.get(i)
                                .replace("/", ""));
                    } else {
                        filePath = (Environment.getExternalStorageDirectory()).getAbsoluteFile()
                                + "/VOfficeFiles/"
                                + GlobalInfo.docTitle
                                + documentDownloader.docIds.get(i)
                                + (documentDownloader.remotePaths.get(i)
                                .replace("/", ""));
                    }
                    filePath = filePath.replaceAll("\\?", "hoic");
                    filePath = filePath.replaceAll("\\*", "s");
                    filePath = filePath.replaceAll("\\:", "haic");
                    filePath = filePath.replaceAll("\\\\", "");
                    filePath = filePath.replaceAll("\\|", "");
                    filePath = filePath.replaceAll("\\<", "");
                    filePath = filePath.replaceAll("\\>", "");
                    File file = new File(filePath);
                    if (file.exists() && file.length() > 0) {
                        inputStream = new FileInputStream(file);
                        inputStreamList.add(inputStream);
                    }
                }
                outputStream = new FileOutputStream(destFile);
                documentDownloader.mergePdfs(inputStreamList, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
                documentDownloader.activity.runOnUiThread(new DeleteDownloadRunnable(this));
                Intent intent = new Intent("resumedownloadbackground");
                documentDownloader.activity.sendBroadcast(intent);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Intent intent = new Intent("resumedownloadbackground");
        documentDownloader.activity.sendBroadcast(intent);
        documentDownloader.downloadDone = true;
        documentDownloader.dismissDialog();
        File destFolder = new File((Environment.getExternalStorageDirectory()).getAbsoluteFile()
                + "/VOfficeFiles");
        if (destFolder.isDirectory() == false || destFolder.exists() == false)
            destFolder.mkdirs();
        documentDownloader.downloadedFile = new File(destFolder, documentDownloader.fileName);

        if (documentDownloader.downloadedFile.exists() && documentDownloader.downloadedFile.length() > 0) {
            if (documentDownloader.suppressOpen == false) {
                documentDownloader.openOrRetry(documentDownloader.downloadedFile);
            }
        } else {
            if (documentDownloader.hasError == false) {
                documentDownloader.showToast(documentDownloader.activity.getString(R.string.document_alert_error_downloadfile));
            }
        }
        if (documentDownloader.extraInfo.length() > 0) {
            String vipUsers = documentDownloader.activity.getResources().getString(R.string.user_vip);
            if (vipUsers.contains("," + GlobalInfo.userCode + ",")) {
                VofficeUtils.logFileAction(documentDownloader.activity,
                        documentDownloader.extraInfo,
                        documentDownloader.sessionId,
                        documentDownloader.sessionNonce,
                        VofficeUtils.getCurrentTimestamp(),
                        documentDownloader.commentsJoined,
                        documentDownloader.fileSizes,
                        documentDownloader.totalFileSize);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        running = false;
        Intent intent = new Intent("resumedownloadbackground");
        documentDownloader.activity.sendBroadcast(intent);
    }
}
