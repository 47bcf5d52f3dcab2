/*
 * Background task that joins a document stored as several encrypted parts into one file in the
 * decrypt cache directory, then opens it. doInBackground sanitises the shared file name and builds
 * each part's path under VOfficeFiles on external storage. It opens each decrypted part as a
 * stream and, once every part is collected, merges them through FileDownloader.mergePdfs.
 * onPostExecute, on the UI thread, broadcasts resumedownloadbackground, marks the downloader done
 * and dismisses its dialog. It then opens the result unless paused, or reports an error when no
 * non-empty file exists. The task reads and writes FileDownloader fields directly, so fileName,
 * filePaths and displayNames must be set before execute.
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

class FileDownloadTask3 extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // active is checked only here, at the start; onCancelled clears it.
            if (active) {
                List<InputStream> inputStreamList = new ArrayList<>();
                File cacheDir = VofficeUtils.getCacheSubDir(downloader.activity,
                        downloader.activity.getString(R.string.dir_decrypt_name));
                // Creates the decrypt directory, and any missing parents, on first use.
                if (!cacheDir.isDirectory() || !cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                // replace characters that are not allowed in file names
                downloader.fileName = downloader.fileName.replace("/", "");
                // The name is rewritten in place on the shared downloader, so onPostExecute and
                // the cancel and error handlers all see the sanitised name. For example, a/b*.pdf
                // becomes abs.pdf.
                downloader.fileName = downloader.fileName.replaceAll("\\?", "hoic");
                downloader.fileName = downloader.fileName.replaceAll("\\*", "s");
                downloader.fileName = downloader.fileName.replaceAll("\\:", "haic");
                downloader.fileName = downloader.fileName.replaceAll("\\\\", "");
                downloader.fileName = downloader.fileName.replaceAll("\\|", "");
                downloader.fileName = downloader.fileName.replaceAll("\\<", "");
                downloader.fileName = downloader.fileName.replaceAll("\\>", "");
                File outFile = new File(cacheDir + "/"
                        + downloader.fileName);
                // Creates an empty placeholder when the file is missing; createNewFile does
                // nothing if the file already exists.
                if (!outFile.exists()|| outFile.length() <= 0) {
                    outFile.createNewFile();
                }

                // filePaths and displayNames are read at the same index, so displayNames needs at
                // least as many entries as filePaths.
                for (int i = 0; i < downloader.filePaths.size(); i++) {
                    // Part paths use the userId as a prefix when one is set, and the
                    // vof2UserId otherwise.
                    String filePath = (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) ?
                            Environment.getExternalStorageDirectory()
                                    .getAbsoluteFile()
                                    + "/"
                                    + "VOfficeFiles/"
                                    + GlobalInfo.userId
                                    + (String) downloader.displayNames.get(i)
                                    + ((String) downloader.filePaths.get(i))
                                    .replace("/", "") :
                            Environment.getExternalStorageDirectory()
                                    .getAbsoluteFile()
                                    + "/"
                                    + "VOfficeFiles/"
                                    + GlobalInfo.vof2UserId
                                    + (String) downloader.displayNames.get(i)
                                    + ((String) downloader.filePaths.get(i))
                                    .replace("/", "");
                    // The same substitutions are applied to the whole path, so reserved characters
                    // in the user id or display name are rewritten too.
                    filePath = filePath.replaceAll("\\?", "hoic");
                    filePath = filePath.replaceAll("\\*", "s");
                    filePath = filePath.replaceAll("\\:", "haic");
                    filePath = filePath.replaceAll("\\\\", "");
                    filePath = filePath.replaceAll("\\|", "");
                    filePath = filePath.replaceAll("\\<", "");
                    filePath = filePath.replaceAll("\\>", "");
                    File currFile = new File(filePath);
                    // decryptFile gets the part's absolute path, and its result is opened as a
                    // FileInputStream. A failure on any part jumps to the catch and no merge
                    // happens.
                    inputStreamList.add(new FileInputStream(VofficeUtils.decryptFile(downloader.activity, "", currFile.getAbsolutePath(), "")));
                    // The merge runs only when a stream exists for every part, i.e. on the last
                    // iteration; with three parts that is when i is 2.
                    if (inputStreamList.size() == downloader.filePaths.size()) {
                        // Any non-empty earlier output is deleted before the FileOutputStream
                        // below writes the merged result.
                        if (outFile.exists() && outFile.length() > 0) {
                            VofficeUtils.deleteVOfficeFile(outFile.getAbsolutePath());
                        }

                        FileOutputStream outputStream = new FileOutputStream(outFile);
                        // Parts are merged in list order, which follows filePaths.
                        downloader.mergePdfs(inputStreamList, outputStream);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing part or a decryption error, is reported on the UI
            // thread by DownloadErrorRunnable2, which also deletes the output file.
            e.printStackTrace();

            downloader.activity.runOnUiThread(new DownloadErrorRunnable2(this));
            // This resume broadcast is sent here and again in onPostExecute, which still runs
            // after a caught failure because doInBackground returns normally.
            Intent intent = new Intent(
                    "resumedownloadbackground");
            downloader.activity.sendBroadcast(intent);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread after doInBackground returns, whether the merge succeeded or not.
        Intent intent = new Intent(
                "resumedownloadbackground");
        downloader.activity.sendBroadcast(intent);

        downloader.isDone = true;
        downloader.dismissDialog();
        File cacheDir = VofficeUtils.getCacheSubDir(downloader.activity,
                downloader.activity.getString(R.string.dir_decrypt_name));
        if (!cacheDir.isDirectory() || !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Rebuilt from the sanitised fileName, so it points at the file doInBackground wrote.
        downloader.outputFile = new File(cacheDir, downloader.fileName);
        // A non-empty file counts as success. While paused, the file is kept but not opened.
        if (downloader.outputFile.exists() && downloader.outputFile.length() > 0) {
            if (!downloader.isPaused) {
                downloader.openFile(downloader.outputFile);
            }
        } else {
            // On failure the screen receiver is unregistered. The toast is skipped after a user
            // cancel, because DownloadCancelListener2 sets cancelled.
            downloader.unregisterScreenReceiver();
            if (!downloader.cancelled) {
                downloader.showToast(downloader
                        .activity
                        .getString(R.string.document_alert_error_downloadfile));
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        active = false;

        Intent intent = new Intent("resumedownloadbackground");
        downloader.activity.sendBroadcast(intent);
    }

    final FileDownloader downloader;

    FileDownloadTask3(FileDownloader fileDownloader) {
        super();
        active = true;
        downloader = fileDownloader;
    }
    /**
     * volatile because onCancelled writes it on the UI thread while doInBackground reads it on a
     * worker thread.
     */
    private volatile boolean active;
}
