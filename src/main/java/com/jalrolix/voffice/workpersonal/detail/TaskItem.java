/*
 * Serializable holder of nine string fields describing a task's progress, creator, enforcement
 * contact, date, process type, completion flag, and status with its name. It only stores and
 * returns values; nothing here parses, converts or checks them, so a percent or flag is whatever
 * string the caller set.
 */
package com.jalrolix.voffice.workpersonal.detail;

import java.io.Serializable;

/**
 * Serialization works because every field is a String; adding a field that is not serializable
 * would make serializing fail.
 */
public class TaskItem implements Serializable {
    private String completedPercent = "";         //tiến độ công việc
    private String createdBy = "";                // người thêm mới
    private String enforcementEmail = "";
    private String enforcementMobilePhone = "";
    private String createdDate = "";
    private String processType = "";
    /**
     * The completion flag is kept as text, not a boolean, so callers must compare the string
     * themselves.
     */
    private String isCompleted = "";
    private String status = "";
    /**
     * statusName is independent of status; setting one never updates the other.
     */
    private String statusName = "";


    public String getStatus() {
        return status;
    }

    public String getProcessType() {
        return processType;
    }

    public String getCompletedPercent() {
        return completedPercent;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getEnforcementEmail() {
        return enforcementEmail;
    }


    public String getStatusName() {
        return statusName;
    }

    public String getEnforcementMobilePhone() {
        return enforcementMobilePhone;
    }

    public String getIsCompleted() {
        return isCompleted;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setCompletedPercent(String completedPercent) {
        this.completedPercent = completedPercent;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEnforcementEmail(String enforcementEmail) {
        this.enforcementEmail = enforcementEmail;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setEnforcementMobilePhone(String enforcementMobilePhone) {
        this.enforcementMobilePhone = enforcementMobilePhone;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

}
