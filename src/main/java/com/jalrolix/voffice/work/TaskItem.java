/*
 * Serializable holder for one task row, with thirteen text fields that start as "", two flags that
 * start as false, and a link to a UnitItemHolder. All of them are read and written through plain
 * getters and setters that do no checks.
 */
package com.jalrolix.voffice.work;

import java.io.Serializable;

public class TaskItem implements Serializable {

    private String missionId = "";
    private String missionName = "";
    private String orgAssignName = "";
    private String orgPerformName = "";
    private String dateStart = "";
    private String dateComplete = "";
    private String percent = "";
    private String missionResult = "";
    private String status = "";
    /**
     * status and statusLabel are separate values; setting one never updates the other.
     */
    private String statusLabel = "";
    private String remark = "";
    /**
     * Primitive booleans, so unlike MissionItem's flags these can never be null.
     */
    private boolean selected = false;
    private boolean completed = false;
    private String note = "";
    private String approval = "";
    /**
     * The field is named parent, but its accessors are getViewHolder and setViewHolder. It stays
     * null until setViewHolder is called.
     */
    private UnitItemHolder parent;

    /**
     * Sets nothing beyond the field defaults.
     */
    public TaskItem() {
        super();
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getOrgAssignName() {
        return orgAssignName;
    }

    public void setOrgAssignName(String orgAssignName) {
        this.orgAssignName = orgAssignName;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getOrgPerformName() {
        return orgPerformName;
    }

    public void setOrgPerformName(String orgPerformName) {
        this.orgPerformName = orgPerformName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getDateComplete() {
        return dateComplete;
    }

    public void setDateComplete(String dateComplete) {
        this.dateComplete = dateComplete;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    /**
     * Returns the stored holder itself, or null if none was set.
     */
    public UnitItemHolder getViewHolder() {
        return parent;
    }

    public void setViewHolder(UnitItemHolder parent) {
        this.parent = parent;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMissionResult() {
        return missionResult;
    }

    public void setMissionResult(String missionResult) {
        this.missionResult = missionResult;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
