/*
 * Holds eight String summary fields of a request, each with a getter and a setter that store and
 * return the value as given.
 */
package com.jalrolix.voffice.work.request.detail;

public class RequestSummary {
    private String requestCode;
    private String title;
    private String content;
    private String status;
    private String deadline;
    private String handler;
    private String priority;
    private String note;

    /**
     * Returns the stored string as is; no date parsing happens here.
     */
    public String getDeadline() {
        return deadline;
    }

    public String getPriority() {
        return priority;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getHandler() {
        return handler;
    }

    public String getContent() {
        return content;
    }

    /**
     * Sets all eight fields to "", so a new instance returns empty strings rather than null.
     */
    public RequestSummary() {
        super();

        this.requestCode = "";
        this.title = "";
        this.content = "";
        this.status = "";
        this.deadline = "";
        this.handler = "";
        this.priority = "";
        this.note = "";
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Setters do no trimming or checks, and any field accepts any string, including null.
     */
    public void setHandler(String handler) {
        this.handler = handler;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
