/*
 * Serializable value holder for one task on a rating sheet, with no behaviour beyond its
 * accessors. Callers fill it with setters; SignInfo keeps a list of these, so every field must
 * stay serializable. Beyond the strings, it holds two ints and two flags, one telling whether the
 * task is signed and one for the row's selection.
 */
package com.jalrolix.voffice.workpersonal;


/**
 * A task on a rating sheet, as RatingWorkActivity parses it: taskId is kept in comment, taskName in reason, commanderId/Name in createdDate/updatedDate, enforcementId/Name in type/group, startTime/endTime in title/owner, completedStatus in fromDate, ratingQuality in toDate, ratingPoint in ratingLevel, ratingComment in deadline, taskType in url, the period in token and the unit in attachPath. isLocked tells whether the task is already signed.
 */
public class WorkItemData implements java.io.Serializable {

    /**
     * String fields start as empty strings, so a getter returns null only if a setter was given
     * null.
     */
    private String comment = "";
    private String reason = "";
    private String createdDate = "";
    private String updatedDate = "";
    private String type = "";
    private String group = "";
    private String fromDate = "";
    private String toDate = "";
    private String content = "";
    private String title = "";
    private String owner = "";
    private String rating = "";
    private String note = "";
    private String url = "";
    private String ratingLevel = "";
    private String deadline = "";
    private String token = "";
    private String attachPath = "";
    /**
     * priority and status are ints that default to 0 until set.
     */
    private int priority;
    private int status;
    /**
     * signable backs isLocked: setSignable(true) makes isLocked() return true, and it defaults to
     * false.
     */
    private boolean signable;
    /**
     * selected is independent of signable, so a row can be selected whether or not it is locked;
     * it defaults to false.
     */
    private boolean selected;

    public String getComment() {
        return comment;
    }

    public String getReason() {
        return reason;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getType() {
        return type;
    }

    public String getGroup() {
        return group;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getOwner() {
        return owner;
    }

    public String getRating() {
        return rating;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }

    public String getRatingLevel() {
        return ratingLevel;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getAttachPath() {
        return attachPath;
    }

    /**
     * Reports exactly what setSelected last stored; nothing here clears it.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns the signable field as it stands.
     */
    public boolean isLocked() {
        return signable;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRatingLevel(String ratingLevel) {
        this.ratingLevel = ratingLevel;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * The value is stored as given, with no check.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns the int as set, or 0 if it was never set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Writes the field that isLocked reports.
     */
    public void setSignable(boolean signable) {
        this.signable = signable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
