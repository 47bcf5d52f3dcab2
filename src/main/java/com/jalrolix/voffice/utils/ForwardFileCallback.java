/*
 * Adapter that passes a ready File, together with the owner's localFile, on to
 * FileDownloadTask.openEncryptedFile.
 */
package com.jalrolix.voffice.utils;

import java.io.File;

class ForwardFileCallback implements FileCallback {

    final FileDownloadTask owner;

    ForwardFileCallback(FileDownloadTask fileDownloadTask) {
        this.owner = fileDownloadTask;
    }

    @Override
    public void onFileReady(File output) {
        owner.openEncryptedFile(output, owner.localFile);
    }
}
