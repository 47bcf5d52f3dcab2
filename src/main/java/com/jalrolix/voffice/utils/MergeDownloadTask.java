/*
 * Merges the encrypted parts of a multi-part download into one file in the cache decrypt folder
 * and then opens it. doInBackground sanitizes the downloader's fileName in place and finds each
 * part on external storage by a path built from a user id, the document id, the part index and the
 * remote path. It decrypts each non-empty part and, once every part is in hand, merges them with
 * mergePdfs into the target. onPostExecute rebuilds the target path from the sanitized fileName,
 * so it relies on doInBackground having run first.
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
import java.util.ArrayList;
import java.util.List;

class MergeDownloadTask extends AsyncTask<Void, Void, Void> {

    final FileDownloader2 downloader;
    /**
     * Cleared in onCancelled; doInBackground reads it only once, at its start.
     */
    private volatile boolean running = true;

    MergeDownloadTask(FileDownloader2 fileDownloader) {
        this.downloader = fileDownloader;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (this.running) {
            try {
                List<InputStream> partStreams = new ArrayList();
                File cacheSubDir = VofficeUtils.getCacheSubDir(this.downloader.activity, this.downloader.activity.getString(R.string.dir_decrypt_name));
                // The merged file is written straight into this folder, so it has to exist before
                // the target is created.
                if (!(cacheSubDir.isDirectory() && cacheSubDir.exists())) {
                    cacheSubDir.mkdirs();
                }
                // Replace or strip characters that are not allowed in file names
                FileDownloader2 fileDownloader = this.downloader;
                // These edits change downloader.fileName itself, which onPostExecute reuses:
                // a?b*c:d becomes ahoicbschaicd, while / \ | < > are dropped.
                fileDownloader.fileName = fileDownloader.fileName.replace("/", "");
                FileDownloader2 fileDownloader2 = this.downloader;
                fileDownloader2.fileName = fileDownloader2.fileName.replaceAll("\\?", "hoic");
                fileDownloader2 = this.downloader;
                fileDownloader2.fileName = fileDownloader2.fileName.replaceAll("\\*", "s");
                fileDownloader2 = this.downloader;
                fileDownloader2.fileName = fileDownloader2.fileName.replaceAll("\\:", "haic");
                fileDownloader2 = this.downloader;
                fileDownloader2.fileName = fileDownloader2.fileName.replaceAll("\\\\", "");
                fileDownloader2 = this.downloader;
                fileDownloader2.fileName = fileDownloader2.fileName.replaceAll("\\|", "");
                fileDownloader2 = this.downloader;
                fileDownloader2.fileName = fileDownloader2.fileName.replaceAll("\\<", "");
                fileDownloader2 = this.downloader;
                fileDownloader2.fileName = fileDownloader2.fileName.replaceAll("\\>", "");
                File file = new File(cacheSubDir + "/" + this.downloader.fileName);
                // Ensures an empty target exists before the parts are read, so a failed merge
                // still leaves a zero-length file for onPostExecute to reject.
                if (!file.exists() || file.length() <= 0) {
                    file.createNewFile();
                }
                for (int i = 0; i < this.downloader.remotePaths.size(); i++) {
                    String partPath;
                    // The prefix is the userId when one is set, otherwise the vof2UserId.
                    if (GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0) {
                        // Example: prefix u1, docId 42, index 0 and remote path a/b.pdf give
                        // <external storage>/VOfficeFiles/u1420ab.pdf.
                        partPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles/" + GlobalInfo.vof2UserId + this.downloader.docId + i + ((String) this.downloader.remotePaths.get(i)).replace("/", "");
                    } else {
                        partPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles/" + GlobalInfo.userId + this.downloader.docId + i + ((String) this.downloader.remotePaths.get(i)).replace("/", "");
                    }
                    // The same replacements as for fileName run over the whole path, directory
                    // part included.
                    partPath = partPath.replaceAll("\\?", "hoic");
                    partPath = partPath.replaceAll("\\*", "s");
                    partPath = partPath.replaceAll("\\:", "haic");
                    partPath = partPath.replaceAll("\\\\", "");
                    partPath = partPath.replaceAll("\\|", "");
                    partPath = partPath.replaceAll("\\<", "");
                    partPath = partPath.replaceAll("\\>", "");
                    File partFile = new File(partPath);
                    // Missing or empty parts are skipped, so partStreams then never reaches the
                    // part count, no merge happens and the target stays empty.
                    if (partFile.exists() && partFile.length() > 0) {
                        // Each part is replaced by its decrypted copy, and a stream on that copy
                        // is kept open until the merge.
                        partFile = VofficeUtils.decryptFile(this.downloader.activity, this.downloader.sessionToken, partFile.getAbsolutePath(), "");
                        partStreams.add(new FileInputStream(partFile));
                        // Merge once every part has been decrypted
                        if (partStreams.size() == this.downloader.remotePaths.size()) {
                            // A non-empty target from an earlier run is deleted before a fresh
                            // stream writes the merged output.
                            if (file.exists() && file.length() > 0) {
                                VofficeUtils.deleteVOfficeFile(file.getAbsolutePath());
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            this.downloader.mergePdfs(partStreams, fileOutputStream);
                        }
                    }
                }
            } catch (Exception e) {
                // On any failure the DownloadCompleteTask runs on the UI thread and the resume
                // broadcast is sent; onPostExecute still runs afterwards and broadcasts again.
                e.printStackTrace();
                this.downloader.activity.runOnUiThread(new DownloadCompleteTask(this));
                Intent intent = new Intent("resumedownloadbackground");
                this.downloader.activity.sendBroadcast(intent);
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground, whether or not it failed. A missing or empty
     * merged file toasts an error unless hasError is set. Otherwise the file opens unless
     * suppressOpen is set, as ScreenStateReceiver does on screen off; that receiver then opens it
     * when the user unlocks, which is why downloadDone is set here first.
     */
    protected void onPostExecute(Void result) {
        Intent intent = new Intent("resumedownloadbackground");
        this.downloader.activity.sendBroadcast(intent);
        this.downloader.downloadDone = true;
        this.downloader.dismissDialog();
        File cacheSubDir = VofficeUtils.getCacheSubDir(this.downloader.activity, this.downloader.activity.getString(R.string.dir_decrypt_name));
        if (!(cacheSubDir.isDirectory() && cacheSubDir.exists())) {
            cacheSubDir.mkdirs();
        }
        this.downloader.downloadedFile = new File(cacheSubDir, this.downloader.fileName);
        if (!this.downloader.downloadedFile.exists() || this.downloader.downloadedFile.length() <= 0) {
            if (!this.downloader.hasError) {
                FileDownloader2 fileDownloader = this.downloader;
                fileDownloader.showToast(fileDownloader.activity.getString(R.string.document_alert_error_downloadfile));
            }
        } else if (!this.downloader.suppressOpen) {
            FileDownloader2 fileDownloader2 = this.downloader;
            fileDownloader2.openOrRetry(fileDownloader2.downloadedFile);
        }
        // Logging happens only when extraInfo is non-empty and the user code, wrapped in commas,
        // appears in the user_vip string: for ,A1,B2, and code B2 the check looks for ,B2, and
        // matches.
        if (this.downloader.extraInfo.length() > 0 && this.downloader.activity.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ",")) {
            VofficeUtils.logFileAction(this.downloader.activity, this.downloader.extraInfo, this.downloader.sessionId, this.downloader.sessionNonce, VofficeUtils.getCurrentTimestamp(), this.downloader.commentsJoined, this.downloader.fileSizes, this.downloader.totalFileSize);
        }
        super.onPostExecute(result);
    }

    /**
     * After cancellation onPostExecute is not called, so this is where the resume broadcast is
     * sent on that path.
     */
    protected void onCancelled() {
        super.onCancelled();
        this.running = false;
        Intent intent = new Intent("resumedownloadbackground");
        this.downloader.activity.sendBroadcast(intent);
    }
}
