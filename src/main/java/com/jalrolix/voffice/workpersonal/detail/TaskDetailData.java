/*
 * Carries one task's details as a Serializable bean. It holds the task's text and people, start
 * and end times as text, review and rating values, one request's title, file, times, status and
 * reason, several notes, a progress percentage, an attachment list and a history TaskItem. The
 * constructor puts "" in every String field and 0 in progressPercent, so String getters return ""
 * rather than null until a setter stores null. Each accessor is a plain field read or write with
 * no checks or conversion, and getters and setters appear in no fixed order.
 */
package com.jalrolix.voffice.workpersonal.detail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members. Adding, removing
 * or retyping a field therefore makes instances serialized earlier fail to load. Serializing works
 * only if the SourceItem objects in attachments and the taskHistory TaskItem are themselves
 * Serializable or null.
 */
public class TaskDetailData implements Serializable{
    private String title;
    /**
     * The constructor does not set this, so it stays null until setAttachments runs; callers must
     * check for null.
     */
    private ArrayList<SourceItem> attachments;

    /**
     * taskId starts as "", so an unset id reads as an empty string, not null.
     */
    private String taskId;

    private String parentName;
    private String creatorId;//ma nguoi giao viec
    private String commanderName;
    private String commandCode;
    /**
     * Times are kept as text. Nothing here parses them or checks that the start comes before the
     * end, so any pair is stored as given.
     */
    private String startTime;
    private String endTime;
    private String reviewer;
    private String reviewNote;//y kien
    /**
     * Any int is accepted, so values outside 0 to 100, such as 150 or -1, are stored unchanged.
     */
    private int progressPercent = 0;//phan tram hoan thanh
    private String receiverHistory;//lich su giao viec
    private String deadlineText;

    private String content;//noi dung
    private String category;//nhom linh vuc
    private String priority;
    private String remark;
    private String fieldName;

    private String ratingQuality;
    private String taskType;//kieu task
    private String unitCode;//ma don vi, to tham gia
    private String unitName;//ten don vi, to tham gia
    private String sourceName;
    private String assigneeId;//user thuc hieu
    private String assigneeName;//user thuc hieu
    private String attachmentInfo;
    private String status;
    private String processType;
    private String completedStatus;
    private String ratingPoint;
    private String ratingLevel;

    /**
     * The request fields hold one request's details as plain text, separate from the task's own
     * startTime and endTime.
     */
    private String requestTitle;
    private String requestFile;
    private String requestStartTime;
    private String requestEndTime;
    private String requestStatus;
    private String requestReason;

    /**
     * Null until setTaskHistory runs, because the constructor leaves it unset.
     */
    private TaskItem taskHistory;

    /**
     * These note fields start as "" and are only stored and returned, never combined or checked.
     */
    private String progressNote;
    private String approvalNote;
    private String rejectReason;
    private String resultSummary;
    private String resultText;

    /**
     * A String field added later must also be set here, or its getter returns null while the
     * others return "".
     */
    public TaskDetailData() {
        title = "";
        creatorId = "";
        startTime = "";
        endTime = "";

        status = "";
        priority = "";
        content = "";
        sourceName = "";
        category = "";
        fieldName = "";
        commanderName = "";
        attachmentInfo = "";
        taskId = "";
        processType = "";

        completedStatus = "";
        ratingPoint = "";
        unitName = "";

        assigneeId = "";
        assigneeName = "";

        requestTitle = "";
        requestStartTime = "";
        requestEndTime = "";
        requestStatus = "";
        requestReason = "";
        requestFile = "";
        unitCode = "";
        progressNote = "";
        approvalNote = "";
        rejectReason = "";
        resultSummary = "";
        resultText = "";
        commandCode = "";
        taskType = "";
        reviewNote = "";
        parentName = "";
        reviewer = "";
        progressPercent = 0;//phan tram hoan thanh
        receiverHistory = "";
        deadlineText = "";
        ratingQuality = "";
        remark = "";
        ratingLevel = "";
    }

    public String getTaskType() {
        return taskType;
    }

    public void setRequestTitle(String requestTitle) {
        this.requestTitle = requestTitle;
    }

    public String getRequestFile() {
        return requestFile;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object; returns
     * null if the list was never set.
     */
    public ArrayList<SourceItem> getAttachments() {
        return attachments;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns null when no history was set.
     */
    public TaskItem getTaskHistory() {
        return taskHistory;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResultText() {
        return resultText;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getProgressNote() {
        return progressNote;
    }

    public void setCompletedStatus(String completedStatus) {
        this.completedStatus = completedStatus;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setRatingLevel(String ratingLevel) {
        this.ratingLevel = ratingLevel;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getRequestTitle() {
        return requestTitle;
    }

    /**
     * Setters take null as well, which replaces the "" default.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setRequestEndTime(String requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setRatingPoint(String ratingPoint) {
        this.ratingPoint = ratingPoint;
    }

    public String getProcessType() {
        return processType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCompletedStatus() {
        return completedStatus;
    }

    public String getRatingLevel() {
        return ratingLevel;
    }

    public String getParentName() {
        return parentName;
    }

    public String getTitle() {
        return title;
    }

    public String getRequestEndTime() {
        return requestEndTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRatingPoint() {
        return ratingPoint;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setRequestReason(String requestReason) {
        this.requestReason = requestReason;
    }

    public void setRequestStartTime(String requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public void setDeadlineText(String deadlineText) {
        this.deadlineText = deadlineText;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRequestStatus() {
        return requestStatus;
    }


    public void setReceiverHistory(String receiverHistory) {
        this.receiverHistory = receiverHistory;
    }

    public String getRequestReason() {
        return requestReason;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getRequestStartTime() {
        return requestStartTime;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getDeadlineText() {
        return deadlineText;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Stores the int as given, with no clamping.
     */
    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getReceiverHistory() {
        return receiverHistory;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCommanderName(String commanderName) {
        this.commanderName = commanderName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setRatingQuality(String ratingQuality) {
        this.ratingQuality = ratingQuality;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAttachmentInfo(String attachmentInfo) {
        this.attachmentInfo = attachmentInfo;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setApprovalNote(String approvalNote) {
        this.approvalNote = approvalNote;
    }

    public String getCommanderName() {
        return commanderName;
    }

    public void setResultSummary(String resultSummary) {
        this.resultSummary = resultSummary;
    }

    public String getRatingQuality() {
        return ratingQuality;
    }

    public void setReviewNote(String reviewNote) {
        this.reviewNote = reviewNote;
    }

    public String getAttachmentInfo() {
        return attachmentInfo;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setRequestFile(String requestFile) {
        this.requestFile = requestFile;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getAttachments.
     */
    public void setAttachments(ArrayList<SourceItem> attachments) {
        this.attachments = attachments;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * Stores the reference as given; null is allowed.
     */
    public void setTaskHistory(TaskItem taskHistory) {
        this.taskHistory = taskHistory;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public String getApprovalNote() {
        return approvalNote;
    }

    public void setProgressNote(String progressNote) {
        this.progressNote = progressNote;
    }

    public String getResultSummary() {
        return resultSummary;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public String getReviewNote() {
        return reviewNote;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }
}
