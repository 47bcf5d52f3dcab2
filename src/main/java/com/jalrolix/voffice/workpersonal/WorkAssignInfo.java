/*
 * Serializable value holder for one assignment; every field is set and read through plain
 * accessors, with no checks, parsing or derived values. Instances sit in SignInfo's task list and
 * are bound to cards, and TaskDetailClickListener reads getTaskId to open a task's detail.
 */
package com.jalrolix.voffice.workpersonal;


/**
 * A task on a performer's assignment card, with its approval.
 */
public class WorkAssignInfo implements java.io.Serializable {

    /**
     * String fields start as empty strings, so a getter returns null only if a setter was given
     * null.
     */
    private String taskId = "";
    private String taskName = "";
    private String content = "";
    /**
     * Start and end times are kept as strings exactly as set; nothing parses them or checks that
     * start comes before end.
     */
    private String startTime = "";
    private String endTime = "";
    private String taskType = "";
    /**
     * Commander and enforcement each have an id and a display name stored separately; nothing here
     * keeps a pair consistent.
     */
    private String commanderId = "";
    private String commanderName = "";
    private String enforcementId = "";
    private String enforcementName = "";
    private String approvalComment = "";
    /**
     * approvalState, isSigned and approved are independent fields, so setting one changes neither
     * of the others.
     */
    private String approvalState = "";
    private String isSigned = "";
    private String period = "";
    /**
     * approved defaults to false until setApproved is called.
     */
    private boolean approved;

    /**
     * TaskDetailClickListener sends this value as the KEY_TASK_ID extra.
     */
    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getContent() {
        return content;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getCommanderId() {
        return commanderId;
    }

    public String getCommanderName() {
        return commanderName;
    }

    public String getEnforcementId() {
        return enforcementId;
    }

    public String getEnforcementName() {
        return enforcementName;
    }

    public String getApprovalComment() {
        return approvalComment;
    }

    public String getApprovalState() {
        return approvalState;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * period is stored as given, with no format check.
     */
    public void setPeriod(String period) {
        this.period = period;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setCommanderId(String commanderId) {
        this.commanderId = commanderId;
    }

    public void setCommanderName(String commanderName) {
        this.commanderName = commanderName;
    }

    public void setEnforcementId(String enforcementId) {
        this.enforcementId = enforcementId;
    }

    public void setEnforcementName(String enforcementName) {
        this.enforcementName = enforcementName;
    }

    public void setApprovalComment(String approvalComment) {
        this.approvalComment = approvalComment;
    }

    public void setApprovalState(String approvalState) {
        this.approvalState = approvalState;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

}
