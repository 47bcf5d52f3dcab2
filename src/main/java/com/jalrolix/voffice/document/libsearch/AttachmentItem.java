/*
 * Serializable record for one attachment of a search result: title, file id, file name, a status
 * and a type that both default to "0", and a SearchMatches value. Fields are package-private, so
 * classes in this package may assign them without the setters.
 */
package com.jalrolix.voffice.document.libsearch;

import java.io.Serializable;

public class AttachmentItem implements Serializable {

    String title;
    /**
     * SearchDetailActivity sends this id under the download request's FILE_NAME key.
     */
    String fileId;
    String fileName;
    String status = "0";
    SearchMatches documentInfo;
    String type = "0";

    public String getTitle() {
        return title;
    }


    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getStatus() {
        return status;
    }

    public SearchMatches getDocumentInfo() {
        return documentInfo;
    }

    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDocumentInfo(SearchMatches documentInfo) {
        this.documentInfo = documentInfo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
