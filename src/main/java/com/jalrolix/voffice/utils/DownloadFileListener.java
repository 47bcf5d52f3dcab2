package com.jalrolix.voffice.utils;

import java.io.File;

/**
 * Opens the downloaded file as an encrypted PDF once the download callback delivers it.
 */
class DownloadFileListener
        implements FileCallback {

    @Override
    public void onFileReady(File file) {
        owner.openEncryptedPdf(file, owner.downloadedFile);
    }

    final FileDownloadController owner;

    DownloadFileListener(FileDownloadController filedownloadcontroller) {
        owner = filedownloadcontroller;
    }
}
