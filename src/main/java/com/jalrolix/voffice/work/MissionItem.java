/*
 * Serializable holder for one mission, with 31 text fields, three int values, three Boolean flags
 * and an attached ValueListener, all set through plain setters that do no checks. MissionParser
 * fills a subset from JSON: id, name, the assigning and performing org names, dates, percent,
 * mission result, status label and the completed flag. Text fields start as "" and flags start as
 * false, so a freshly built item holds no null strings; only a setter called with null brings one
 * in.
 */
package com.jalrolix.voffice.work;

import java.io.Serializable;

import com.app.core.listener.ValueListener;

public class MissionItem implements Serializable {

    private String missionCode = "";
    private String missionId = "";
    private String missionName = "";
    private String assignee = "";
    private String content = "";
    private String handler = "";
    private String dateStart = "";
    private String dateComplete = "";
    private String description = "";
    private String reporter = "";
    private String comment = "";
    private String department = "";
    private String status = "";
    /**
     * No initializer, so it is 0 until setSequence is called.
     */
    private int sequence;
    /**
     * Boxed Booleans that return exactly what was set. After setCompleted(null), getCompleted
     * returns null, and unboxing that value, as an if test does, throws a NullPointerException.
     */
    private Boolean completed = false, selected = false;
    private String percent = "", title = "", resultStatus = "", deadline = "", creator = "", phase = "",
            summary = "", leader = "";
    /**
     * Package-visible, so classes in this package can read or write depth and attachment directly
     * without the setters.
     */
    int depth;
    ValueListener attachment;
    private String orgAssignId = "", orgPerformId = "", orgType = "", createdDate = "";
    private int version;

    public String getOrgAssignId() {
        return orgAssignId;
    }

    public void setOrgAssignId(String orgAssignId) {
        this.orgAssignId = orgAssignId;
    }

    public void setOrgPerformId(String orgPerformId) {
        this.orgPerformId = orgPerformId;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    private String reason = "", result = "";

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    private String orgAssignName = "";
    private String orgPerformName = "";
    private String missionResult = "";
    private String remark = "";

    /**
     * Holds a display label: MissionParser stores a localized string here, never the raw status
     * value.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getHandler() {
        return handler;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Starts as false like completed and selected, and isEditable returns it boxed.
     */
    private Boolean editable = false;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDateComplete(String dateComplete) {
        this.dateComplete = dateComplete;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public void setAttachment(ValueListener attachment) {
        this.attachment = attachment;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getComment() {
        return comment;
    }

    /**
     * The getter and setter names differ: setMissionResult writes missionResult, and this method
     * reads it back.
     */
    public String getMissionResultText() {
        return missionResult;
    }

    public void setMissionResult(String missionResult) {
        this.missionResult = missionResult;
    }

    public String getContent() {
        return content;
    }

    public String getReporter() {
        return reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getCreator() {
        return creator;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getOrgAssignName() {
        return orgAssignName;
    }

    public void setOrgAssignName(String orgAssignName) {
        this.orgAssignName = orgAssignName;
    }

    public String getDateComplete() {
        return dateComplete;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getOrgPerformName() {
        return orgPerformName;
    }

    public void setOrgPerformName(String orgPerformName) {
        this.orgPerformName = orgPerformName;
    }

    public Boolean getCompleted() {
        return completed;
    }

    /**
     * Returns the boxed value, so it may be null if setSelected(null) was called.
     */
    public Boolean isSelected() {
        return selected;
    }

    public String getLeader() {
        return leader;
    }

    public Boolean isEditable() {
        return editable;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Returns the stored listener itself; it may be null if none was set.
     */
    public ValueListener getAttachment() {
        return attachment;
    }

    /**
     * The raw status set by callers. MissionParser writes resultStatus and leaves this field as
     * "".
     */
    public String getStatus() {
        return status;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getMissionCode() {
        return missionCode;
    }

    public void setMissionCode(String missionCode) {
        this.missionCode = missionCode;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
