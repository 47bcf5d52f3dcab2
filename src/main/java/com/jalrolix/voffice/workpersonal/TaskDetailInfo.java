package com.jalrolix.voffice.workpersonal;

import java.io.Serializable;

/**
 * Serializable task detail holder; String fields default to "" and int fields to 0, so an unset
 * field never reads as null.
 */
public class TaskDetailInfo implements Serializable {
    String title = "";
    String status = "";
    String reason = "";
    /**
     * fromDate, toDate, deadline, created and updated are plain strings; no date format is parsed
     * or checked here.
     */
    String fromDate = "";
    String toDate = "";
    String owner = "";
    String dept = "";
    String comment = "";
    /**
     * priority, progress, count and level are stored as given, with no range checks.
     */
    int priority = 0;
    int progress = 0;
    int count = 0;
    String note = "";
    String deadline = "";
    String created = "";
    String updated = "";
    String rating = "";
    int level = 0;

    public void setNote(String note) {
        this.note = note;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOwner() {
        return owner;
    }

    public String getUpdated() {
        return updated;
    }

    public String getToDate() {
        return toDate;
    }

    public String getCreated() {
        return created;
    }

    public int getPriority() {
        return priority;
    }

    public String getRating() {
        return rating;
    }

    public String getNote() {
        return note;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getComment() {
        return comment;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getDept() {
        return dept;
    }

    public int getLevel() {
        return level;
    }

    public int getProgress() {
        return progress;
    }

    public String getReason() {
        return reason;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
