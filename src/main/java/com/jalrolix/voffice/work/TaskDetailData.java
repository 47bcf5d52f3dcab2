/*
 * Holds one task's detail values as text fields plus a list of attached documents. Every text
 * field starts as an empty string, while documents stays null until setDocuments is called. The
 * fields are package-private, so classes in this package can read or write them directly without
 * the accessors.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.document.detail.DocumentInfo;

import java.util.ArrayList;

public class TaskDetailData {
    /**
     * All task values are kept as strings, dates and progress included, so no parsing or format
     * check happens here.
     */
    String assignee = "";
    String assignor = "";
    String content = "";
    String deadline = "";
    /**
     * There is no default list, so callers must check for null before iterating.
     */
    ArrayList<DocumentInfo> documents;
    String endDate = "";
    String note = "";
    String priority = "";
    String progress = "";
    String result = "";
    String startDate = "";
    String status = "";
    String taskCode = "";
    String title = "";

    public String getAssignee() {
        return assignee;
    }

    public String getAssignor() {
        return assignor;
    }

    public String getContent() {
        return content;
    }

    public String getDeadline() {
        return deadline;
    }

    /**
     * Returns the stored list itself, so changes to it show in this object.
     */
    public ArrayList<DocumentInfo> getDocuments() {
        return documents;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNote() {
        return note;
    }

    public String getPriority() {
        return priority;
    }

    public String getProgress() {
        return progress;
    }

    public String getResult() {
        return result;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters store their argument as given; passing null replaces the empty-string default with
     * null.
     */
    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public void setAssignor(String assignor) {
        this.assignor = assignor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Keeps the caller's list by reference instead of copying it.
     */
    public void setDocuments(ArrayList<DocumentInfo> documents) {
        this.documents = documents;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
