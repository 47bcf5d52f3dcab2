/*
 * When a file is ready, passes it together with the owner's downloadedFile to
 * FileDownloader2.openEncryptedPdf, which opens it.
 */
package com.jalrolix.voffice.utils;

import java.io.File;

class DownloadFileListener
        implements FileCallback {

    @Override
    public void onFileReady(File file) {
        owner.openEncryptedPdf(file, owner.downloadedFile);
    }

    final FileDownloader2 owner;

    DownloadFileListener(FileDownloader2 downloader) {
        owner = downloader;
    }
}
