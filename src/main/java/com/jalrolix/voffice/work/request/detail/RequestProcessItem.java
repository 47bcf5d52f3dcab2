/*
 * Holds one step of a request's processing history as String fields plus a list of MailMessage
 * files. Most fields are public and also have getters and setters, so code may write a field
 * directly without its setter. ProcessListAdapter reads performerName, lastUpdate, level, type and
 * solution from it to draw each row.
 */
package com.jalrolix.voffice.work.request.detail;

import com.weltania.model.MailMessage;

import java.util.ArrayList;

public class RequestProcessItem {
    public String nextStep;
    public String sender;
    public String solution;
    /**
     * files is the only private field. getFiles returns this same list object, and setFiles stores
     * the caller's list as given, so a change made through either side is seen by both.
     */
    private ArrayList<MailMessage> files;
    public String lastUpdate;
    public String unit;
    public String updateDate;
    public String receiver;
    public String deadline;
    public String performerName;
    /**
     * These six fields get "" at declaration. The constructor reassigns all of them except
     * processId, which keeps its declared "".
     */
    public String comment = "", level = "", processId = "", attachment = "", type = "", remark = "";

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNextStep() {
        return nextStep;
    }

    public String getSender() {
        return sender;
    }

    /**
     * ProcessListAdapter shows solution only when type is non-empty.
     */
    public String getSolution() {
        return solution;
    }

    public ArrayList<MailMessage> getFiles() {
        return files;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getUnit() {
        return unit;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getPerformerName() {
        return performerName;
    }

    public String getComment() {
        return comment;
    }

    /**
     * ProcessListAdapter calls length() on getLevel and getType, so neither may hold null for an
     * item it displays.
     */
    public String getLevel() {
        return level;
    }

    public String getProcessId() {
        return processId;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * After construction every String field is "" and files is an empty list. Getters return
     * non-null values until a setter or direct write stores null.
     */
    public RequestProcessItem() {
        super();
        this.nextStep = "";
        this.sender = "";
        this.comment = "";
        this.receiver = "";
        this.updateDate = "";
        this.performerName = "";
        this.deadline = "";
        this.unit = "";
        this.nextStep = "";
        this.solution = "";
        this.level = "";
        this.lastUpdate = "";
        this.type = "";
        this.remark = "";
        this.attachment = "";

        files = new ArrayList<>();
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setFiles(ArrayList<MailMessage> files) {
        this.files = files;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setPerformerName(String performerName) {
        this.performerName = performerName;
    }

}
