/*
 * Serializable holder for one file to download, read by DownloadQueueManager: url goes out as the
 * requested file name, path as the file path, and fileName as the document id and as part of the
 * local file name.
 */
package com.jalrolix.voffice.downloadbackground;

import java.io.Serializable;

public class DownloadItem implements Serializable {
    String title;
    String url;
    String path;
    String fileName;
    String extra;

    /**
     * Every field starts as an empty string, so getters return non-null until a setter stores
     * null.
     */
    public DownloadItem() {
        this.title = "";
        this.url = "";
        this.path = "";
        this.fileName = "";
        this.extra = "";
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }


    public String getPath() {
        return path;
    }

    public String getExtra() {
        return extra;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
