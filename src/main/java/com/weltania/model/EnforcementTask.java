/*
 * Holds one enforcement task as strings and fills it from a JSON object through fromJson. fromJson
 * copies each key present in the object into its field via the matching setter. Absent keys keep
 * the declared defaults: "" for every field except major, which starts as "0". Getters return the
 * stored text unchanged, with no parsing of times, percentages or flags. The commander email and
 * mobile phone fields change only through their own setters.
 */
package com.weltania.model;

import org.json.JSONObject;

// Represents an enforcement task record
public class EnforcementTask {

    private String startTime = "";       // Khởi tạo thời gian bắt đầu
    private String taskId = "";          // Khởi tạo ID nhiệm vụ
    private String delayTime = "";       // Khởi tạo thời gian trễ
    private String commanderName = "";   // Khởi tạo tên người chỉ huy
    private String status = "";          // Khởi tạo trạng thái
    private String enforcementName = ""; // Khởi tạo tên đơn vị thực hiện
    private String completedPercent = ""; // Khởi tạo tỷ lệ hoàn thành
    private String enforcementId = "";   // Khởi tạo ID đơn vị thực hiện
    private String commanderId = "";     // Khởi tạo ID người chỉ huy
    private String endTime = "";         // Khởi tạo thời gian kết thúc
    private String taskName = "";        // Khởi tạo tên nhiệm vụ
    /**
     * Because of this default, a task parsed without isMajor reads back "0", not "".
     */
    private String major = "0";             // Khởi tạo chuyên ngành
    private String enforcementEmail = ""; // Khởi tạo email đơn vị thực hiện
    /**
     * Both fields in this declaration start as "", and fromJson reads neither key.
     */
    private String commanderEmail = "", commanderMobilePhone = "";
    private String enforcementMobilePhone = ""; // Khởi tạo số điện thoại đơn vị thực hiện
    private String taskType = "";        // Khởi tạo loại nhiệm vụ
    private String commandType = "";     // Khởi tạo kiểu chỉ huy
    /**
     * completed and closed are text, not booleans, and keep whatever getString returned for
     * isCompleted and isClosed.
     */
    private String completed = "";       // Khởi tạo trạng thái hoàn thành
    private String taskResult = "";      // Khởi tạo kết quả nhiệm vụ
    private String closed = "";          // Khởi tạo trạng thái đóng

    public void setCommanderEmail(String commanderEmail) {
        this.commanderEmail = commanderEmail;
    }

    public void setCommanderMobilePhone(String commanderMobilePhone) {
        this.commanderMobilePhone = commanderMobilePhone;
    }

    public void setEnforcementEmail(String enforcementEmail) {
        this.enforcementEmail = enforcementEmail;
    }

    public void setEnforcementId(String enforcementId) {
        this.enforcementId = enforcementId;
    }

    public void setEnforcementMobilePhone(String enforcementMobilePhone) {
        this.enforcementMobilePhone = enforcementMobilePhone;
    }

    public void setEnforcementName(String enforcementName) {
        this.enforcementName = enforcementName;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskResult(String taskResult) {
        this.taskResult = taskResult;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getCommandType() {
        return commandType;
    }

    public String getCommanderId() {
        return commanderId;
    }

    public String getCommanderName() {
        return commanderName;
    }

    public String getCompletedPercent() {
        return completedPercent;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEnforcementEmail() {
        return enforcementEmail;
    }

    public String getEnforcementId() {
        return enforcementId;
    }

    public String getEnforcementMobilePhone() {
        return enforcementMobilePhone;
    }

    public String getEnforcementName() {
        return enforcementName;
    }

    public String getClosed() {
        return closed;
    }

    public String getCompleted() {
        return completed;
    }

    /**
     * Returns the raw text, "0" by default, with no conversion to a boolean.
     */
    public String getMajor() {
        return major;
    }

    // Maps JSON data to fields
    public void fromJson(JSONObject json) {
        // One try covers every key. If any getString call throws, the keys after it in this order
        // are not applied while the earlier ones stay set. A null json fails at the first has()
        // call and leaves every field unchanged.
        try {
            // has() guards each read, so a missing key keeps the current value rather than
            // clearing it. Calling fromJson twice therefore merges the second object over the
            // first.
            if (json.has("enforcementEmail")) {
                setEnforcementEmail(json.getString("enforcementEmail"));
            }
            if (json.has("enforcementMobilePhone")) {
                setEnforcementMobilePhone(json.getString("enforcementMobilePhone"));
            }
            if (json.has("startTime")) {
                setStartTime(json.getString("startTime"));
            }
            if (json.has("taskId")) {
                setTaskId(json.getString("taskId"));
            }
            if (json.has("delayTime")) {
                setDelayTime(json.getString("delayTime"));
            }
            if (json.has("commanderName")) {
                setCommanderName(json.getString("commanderName"));
            }
            if (json.has("status")) {
                setStatus(json.getString("status"));
            }
            if (json.has("enforcementName")) {
                setEnforcementName(json.getString("enforcementName"));
            }
            if (json.has("completedPercent")) {
                setCompletedPercent(json.getString("completedPercent"));
            }
            if (json.has("enforcementId")) {
                setEnforcementId(json.getString("enforcementId"));
            }
            if (json.has("commanderId")) {
                setCommanderId(json.getString("commanderId"));
            }
            if (json.has("endTime")) {
                setEndTime(json.getString("endTime"));
            }
            if (json.has("taskName")) {
                setTaskName(json.getString("taskName"));
            }
            // The JSON uses the names isMajor, isCompleted and isClosed for the major, completed
            // and closed fields.
            if (json.has("isMajor")) {
                setMajor(json.getString("isMajor"));
            }
            if (json.has("taskType")) {
                setTaskType(json.getString("taskType"));
            }
            if (json.has("commandType")) {
                setCommandType(json.getString("commandType"));
            }
            if (json.has("isCompleted")) {
                setCompleted(json.getString("isCompleted"));
            }
            if (json.has("taskResult")) {
                setTaskResult(json.getString("taskResult"));
            }
            if (json.has("isClosed")) {
                setClosed(json.getString("isClosed"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskResult() {
        return taskResult;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public void setCommanderId(String commanderId) {
        this.commanderId = commanderId;
    }

    public void setCommanderName(String commanderName) {
        this.commanderName = commanderName;
    }

    /**
     * Stored as text with no numeric or range check.
     */
    public void setCompletedPercent(String completedPercent) {
        this.completedPercent = completedPercent;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
