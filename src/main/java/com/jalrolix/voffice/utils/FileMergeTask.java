/*
 * Merges the parts of a download already saved under the external-storage VOfficeFiles folder into
 * one file, then finishes the download flow of the FileDownloader2 it was given. doInBackground
 * cleans the downloader's fileName in place. For each index it builds the part's path from the
 * user id, docIds and remotePaths. It passes the non-empty parts that exist to
 * downloader.mergePdfs with an output stream to the target file. onPostExecute sends the
 * "resumedownloadbackground" broadcast, sets downloadDone, and closes the downloader's dialog. It
 * then opens the merged file, or shows an error toast, and may log the action. All state lives in
 * the downloader's fields, so fileName must be the cleaned value by the time onPostExecute runs.
 */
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
    /**
     * Cleared by onCancelled. It is read only once, at the start of doInBackground.
     */
    private volatile boolean running = true;
    final FileDownloader2 downloader;

    FileMergeTask(FileDownloader2 downloader) {
        this.downloader = downloader;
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
                // The character substitutions are written back into downloader.fileName.
                // onPostExecute rebuilds the target path from this same cleaned name.
                downloader.fileName = downloader.fileName.replace("/", "");
                downloader.fileName = downloader.fileName.replaceAll("\\?", "hoic");
                downloader.fileName = downloader.fileName.replaceAll("\\*", "s");
                downloader.fileName = downloader.fileName.replaceAll("\\:", "haic");
                downloader.fileName = downloader.fileName.replaceAll("\\\\", "");
                downloader.fileName = downloader.fileName.replaceAll("\\|", "");
                downloader.fileName = downloader.fileName.replaceAll("\\<", "");
                downloader.fileName = downloader.fileName.replaceAll("\\>", "");

                File destFile = new File(destFolder + "/" + downloader.fileName);
                // Creates the target when it is missing or empty. The FileOutputStream below
                // truncates it in either case.
                if (destFile.exists() == false || destFile.length() <= 0) {
                    destFile.createNewFile();
                }
                // docIds is read with the same index as remotePaths, so it needs at least as many
                // entries.
                for (int i = 0; i < downloader.remotePaths.size(); i++) {
                    String filePath = "";
                    // userId is used when it is non-empty. Otherwise vof2UserId is used as the
                    // path prefix.
                    if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                        filePath = (Environment.getExternalStorageDirectory()).getAbsoluteFile()
                                + "/VOfficeFiles/"
                                + GlobalInfo.userId
                                + downloader.docIds.get(i)
                                + (downloader.remotePaths.get(i)
                                .replace("/", ""));
                    } else {
                        filePath = (Environment.getExternalStorageDirectory()).getAbsoluteFile()
                                + "/VOfficeFiles/"
                                + GlobalInfo.vof2UserId
                                + downloader.docIds.get(i)
                                + (downloader.remotePaths.get(i)
                                .replace("/", ""));
                    }
                    // The part path gets the same substitutions that were applied to fileName.
                    filePath = filePath.replaceAll("\\?", "hoic");
                    filePath = filePath.replaceAll("\\*", "s");
                    filePath = filePath.replaceAll("\\:", "haic");
                    filePath = filePath.replaceAll("\\\\", "");
                    filePath = filePath.replaceAll("\\|", "");
                    filePath = filePath.replaceAll("\\<", "");
                    filePath = filePath.replaceAll("\\>", "");
                    File file = new File(filePath);
                    // Missing or zero-length parts are skipped without notice, so mergePdfs may
                    // get fewer streams than remotePaths has entries, or none at all.
                    if (file.exists() && file.length() > 0) {
                        inputStream = new FileInputStream(file);
                        inputStreamList.add(inputStream);
                    }
                }
                outputStream = new FileOutputStream(destFile);
                downloader.mergePdfs(inputStreamList, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure a DeleteDownloadRunnable runs on the UI thread and the resume
                // broadcast is sent. onPostExecute still runs afterwards and sends it again.
                downloader.activity.runOnUiThread(new DeleteDownloadRunnable(this));
                Intent intent = new Intent("resumedownloadbackground");
                downloader.activity.sendBroadcast(intent);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs whether or not the merge succeeded. The outcome is judged only by whether the
        // target file exists and is non-empty.
        Intent intent = new Intent("resumedownloadbackground");
        downloader.activity.sendBroadcast(intent);
        downloader.downloadDone = true;
        downloader.dismissDialog();
        File destFolder = new File((Environment.getExternalStorageDirectory()).getAbsoluteFile()
                + "/VOfficeFiles");
        if (destFolder.isDirectory() == false || destFolder.exists() == false)
            destFolder.mkdirs();
        downloader.downloadedFile = new File(destFolder, downloader.fileName);

        if (downloader.downloadedFile.exists() && downloader.downloadedFile.length() > 0) {
            // When suppressOpen is set, the file is kept but not opened.
            if (downloader.suppressOpen == false) {
                downloader.openOrRetry(downloader.downloadedFile);
            }
        } else {
            // The toast is skipped when hasError is already set.
            if (downloader.hasError == false) {
                downloader.showToast(downloader.activity.getString(R.string.document_alert_error_downloadfile));
            }
        }
        if (downloader.extraInfo.length() > 0) {
            String vipUsers = downloader.activity.getResources().getString(R.string.user_vip);
            // The user code must appear wrapped in commas inside the user_vip list. ",abc,"
            // matches ",x,abc,y," but not a bare "abc" at either end.
            if (vipUsers.contains("," + GlobalInfo.userCode + ",")) {
                VofficeUtils.logFileAction(downloader.activity,
                        downloader.extraInfo,
                        downloader.sessionId,
                        downloader.sessionNonce,
                        VofficeUtils.getCurrentTimestamp(),
                        downloader.commentsJoined,
                        downloader.fileSizes,
                        downloader.totalFileSize);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        // Replaces onPostExecute for a cancelled task. It sends the resume broadcast but does not
        // dismiss the downloader's dialog.
        super.onCancelled();
        running = false;
        Intent intent = new Intent("resumedownloadbackground");
        downloader.activity.sendBroadcast(intent);
    }
}
