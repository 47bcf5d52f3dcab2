/*
 * Mutable record of one work item, exposed through plain getters and setters that store and return
 * values as given, with no checks or conversion. Every field starts with a non-null default, so a
 * getter returns null only after its setter was passed null. Because the class implements
 * Serializable, any field added here must itself be serializable, or writing an instance will
 * fail.
 */
package com.jalrolix.voffice.work;

import java.io.Serializable;

public class WorkItem implements Serializable {

    /**
     * Text fields start as the empty string, so callers can call length or equals on a fresh item
     * without a null check.
     */
    private String title = "";
    private String code = "";
    private String name = "";
    private String status = "";
    private String assignee = "";
    private String department = "";
    private String startDate = "";
    private String endDate = "";
    private String creator = "";
    private String note = "";
    private String parentId = "";
    private String unit = "";
    private String createdAt = "";
    private String updatedAt = "";
    private String deadline = "";
    private String owner = "";
    private String approver = "";
    private String reviewer = "";
    private String source = "";
    private String target = "";
    private String comment = "";
    /**
     * Numeric fields start at -1 on a fresh item; kind is the one exception, starting at 0.
     */
    private int priority = -1;
    private int sequence = -1;
    private int progress = -1;
    private int count = -1;
    private int kind = 0;
    /**
     * The only text field with a non-empty default: getMode returns "3" until setMode is called.
     */
    private String mode = "3";
    private String extra = "";
    private String objectId = "";
    private String description = "";
    /**
     * Starts at -1 like the other numeric fields; setCategoryId stores any value with no range
     * check.
     */
    private int categoryId = -1;
    public String getExtra() {
        return extra;
    }

    public String getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns 0 on a fresh item, not -1 like the other int getters.
     */
    public int getKind() {
        return kind;
    }

    public String getNote() {
        return note;
    }

    /**
     * Stores the reference as passed; passing null makes getParentId return null afterwards.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public String getParentId() {
        return parentId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCreator() {
        return creator;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns -1 until setPriority is called with another value.
     */
    public int getPriority() {
        return priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns -1 until setCount is called.
     */
    public int getCount() {
        return count;
    }

    /**
     * Returns -1 until setSequence is called.
     */
    public int getSequence() {
        return sequence;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOwner() {
        return owner;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDepartment() {
        return department;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getComment() {
        return comment;
    }

    public String getApprover() {
        return approver;
    }

    public String getTarget() {
        return target;
    }

    public String getReviewer() {
        return reviewer;
    }

    /**
     * Returns -1 until setProgress is called; nothing here limits the range passed in.
     */
    public int getProgress() {
        return progress;
    }

    public String getUnit() {
        return unit;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
