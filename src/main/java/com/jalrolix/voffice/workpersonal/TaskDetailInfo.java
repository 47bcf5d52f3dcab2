/*
 * A serializable value holder for one task's details, filled through setters and read through
 * getters. Each String field starts as an empty string and each int as 0, so an unset field reads
 * back as an empty string or 0 rather than null. A setter given null still stores null. No setter
 * checks, trims or converts its argument, and no method reads a field other than its own, so every
 * field changes independently of the rest.
 */
package com.jalrolix.voffice.workpersonal;

import java.io.Serializable;

public class TaskDetailInfo implements Serializable {
    /**
     * Every field in this first group, the Strings and the ints alike, has both a getter and a
     * setter.
     */
    String title = "";
    int status = 0;
    String reason = "";
    String fromDate = "";
    String toDate = "";
    String owner = "";
    String dept = "";
    String comment = "";
    int priority = 0;
    /**
     * No range check is made; a progress of 150 or −1 is stored as given.
     */
    int progress = 0;
    int count = 0;
    String note = "";
    String deadline = "";
    /**
     * created and createdDate are separate fields, so setting one leaves the other unchanged.
     */
    String created = "";
    String updated = "";
    /**
     * rating is kept as text and is never parsed here.
     */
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

    public void setStatus(int status) {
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

    public int getStatus() {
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

    /**
     * In this second group only taskId, taskName, startTime, endTime, delayTime, commanderName,
     * enforcementName, completedPercent and parentUpdateCount have getters. The other ten fields
     * have setters only, so outside this package they can be written but not read.
     */
    String taskId = "";
    String taskName = "";
    String content = "";
    String sourceName = "";
    String startTime = "";
    String endTime = "";
    String delayTime = "";
    String createdDate = "";
    String commanderId = "";
    String commanderName = "";
    String commanderEmail = "";
    String commanderMobilePhone = "";
    String enforcementId = "";
    String enforcementName = "";
    String enforcementEmail = "";
    int completedPercent = 0;
    /**
     * isMajor is an int and any value is accepted; nothing here limits it to 0 or 1.
     */
    int isMajor = 0;
    /**
     * position is plain stored data; nothing in this class ties it to a list index.
     */
    int position = 0;
    int parentUpdateCount = 0;

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getTaskName() { return taskName; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
    public void setContent(String content) { this.content = content; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getDelayTime() { return delayTime; }
    public void setDelayTime(String delayTime) { this.delayTime = delayTime; }
    public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
    public void setCommanderId(String commanderId) { this.commanderId = commanderId; }
    public String getCommanderName() { return commanderName; }
    public void setCommanderName(String commanderName) { this.commanderName = commanderName; }
    public void setCommanderEmail(String commanderEmail) { this.commanderEmail = commanderEmail; }
    public void setCommanderMobilePhone(String commanderMobilePhone) { this.commanderMobilePhone = commanderMobilePhone; }
    public void setEnforcementId(String enforcementId) { this.enforcementId = enforcementId; }
    public String getEnforcementName() { return enforcementName; }
    public void setEnforcementName(String enforcementName) { this.enforcementName = enforcementName; }
    public void setEnforcementEmail(String enforcementEmail) { this.enforcementEmail = enforcementEmail; }
    public int getCompletedPercent() { return completedPercent; }
    public void setCompletedPercent(int completedPercent) { this.completedPercent = completedPercent; }
    public void setIsMajor(int isMajor) { this.isMajor = isMajor; }
    public void setPosition(int position) { this.position = position; }
    public int getParentUpdateCount() { return parentUpdateCount; }
    public void setParentUpdateCount(int parentUpdateCount) { this.parentUpdateCount = parentUpdateCount; }
}
