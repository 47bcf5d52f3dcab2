/*
 * Describes one attached file (title, name, type, URL, numeric id and size) plus read, shared and
 * starred marks, as a Serializable bean with plain getters and setters.
 */
package com.weltania.model;

import java.io.Serializable;

public class DocumentAttachment implements Serializable {

    String title;
    String fileName;
    String fileType;
    String fileUrl;
    /**
     * Both ints default to 0 and the Strings to null until set, so an id of 0 cannot be told apart
     * from one never assigned.
     */
    int fileId;
    int fileSize;
    /**
     * These are primitive booleans, so unlike wrapper flags they can never be null, and they read
     * false until a setter changes them.
     */
    boolean read = false;
    boolean shared = false;
    boolean starred = false;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getFileId() {
        return fileId;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }
}
