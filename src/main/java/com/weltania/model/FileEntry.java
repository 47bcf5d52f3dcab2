package com.weltania.model;

// Represents a file entry record
public class FileEntry {
    /**
     * All fields default to empty strings, so getters return null only after a null is set.
     */
    String name = "";         // Khởi tạo tên file
    String attachmentId = ""; // Khởi tạo ID đính kèm
    String path = "";         // Khởi tạo đường dẫn
    String fileType = "";     // Khởi tạo loại file

    // Getter methods
    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getFileType() {
        return fileType;
    }

    // Setter methods
    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
