/*
 * Holds one processing step of a task and builds new instances from JSON. fromJson reads the JSON
 * into a fresh TaskProcess that shares this object's Context. It turns the status, rating point
 * and process type codes into localized strings from resources, and copies the attachment list
 * into MailMessage objects. The status keeps both its raw code and a display name, the rating
 * keeps only a name, and the process type field holds display text rather than the code.
 * ProcessHistoryAdapter later reads the creator, date, process type, task result and enforcement
 * email of these objects.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.content.Context;

import com.w.api.TaskApiConstants;
import com.weltania.model.MailMessage;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskProcess {

    private String taskProcessId = "";


    private String completedPercent = "";
    private String createdBy = "";
    private String createdDate = "";
    private String taskResult = "";
    private String ratingName = "";
    private String processType = "";
    private String isCompleted = "";
    private String status = "";
    private String statusName = "";
    private String enforcementMobilePhone = "";
    private String enforcementEmail = "";
    /**
     * Stays null until fromJson sees a lstFileAttachment key. Once that key is present it holds a
     * list, which may be empty.
     */
    ArrayList<MailMessage> attachments;
    /**
     * Used only in fromJson, for resource lookups and as the Context of the instance it builds.
     */
    private Context context;
    public TaskProcess(Context context) {
        this.context = context;
    }
    public void setTaskResult(String taskResult) {
        this.taskResult = taskResult;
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

    public String getEnforcementMobilePhone() {
        return enforcementMobilePhone;
    }

    /**
     * Callers must handle null here when the JSON carried no lstFileAttachment key.
     */
    public ArrayList<MailMessage> getAttachments() {
        return attachments;
    }


    public String getIsCompleted() {
        return isCompleted;
    }


    /**
     * Leaves this object unchanged and returns a new one, so call it as a factory and use the
     * result; calling it and discarding the return value loads nothing. The new object is returned
     * even if parsing fails part-way.
     */
    public TaskProcess fromJson(JSONObject json) {
        // The new object gets the same Context, so it can itself be used to parse further entries.
        TaskProcess taskProcess = new TaskProcess(context);
        try {
            if (json.has("taskProcessId")) {
                taskProcess.setTaskProcessId(json.getString("taskProcessId"));
            }
            if (json.has("status")) {
                taskProcess.setStatus(json.getString("status"));
                // Reads back the stored status and maps 1, 2 and 3 to their resources with an
                // exact String.equals; other codes leave statusName empty. Example: status 3 gives
                // status 3 and the mission_da_hoan_thanh text.
                if (taskProcess.getStatus().equals("1")){
                    String getStatus = context.getResources()
                            .getString(R.string.mission_chua_thuc_hien);
                    taskProcess.setStatusName(getStatus);
                }else if (taskProcess.getStatus().equals("2")){
                    String getStatus = context.getResources()
                            .getString(R.string.mission_dang_thuc_hien);
                    taskProcess.setStatusName(getStatus);
                }else if (taskProcess.getStatus().equals("3")){
                    String getStatus = context.getResources()
                            .getString(R.string.mission_da_hoan_thanh);
                    taskProcess.setStatusName(getStatus);
                }

            }

            if (json.has("completedPercent")) {
                taskProcess.setCompletedPercent(json.getString("completedPercent"));
            }
            // The enforcement phone and email are copied as given; the email is what a click on
            // the row's name searches for.
            if (json.has("enforcementMobilePhone")) {
                taskProcess.setEnforcementMobilePhone(json.getString("enforcementMobilePhone"));
            }
            if (json.has("enforcementEmail")) {
                taskProcess.setEnforcementEmail(json.getString("enforcementEmail"));
            }
            if (json.has("createdBy")) {
                taskProcess.setCreatedBy(json.getString("createdBy"));
            }
            if (json.has("createdDate")) {
                taskProcess.setCreatedDate(json.getString("createdDate"));
            }
            if (json.has("taskResult")) {
                taskProcess.setTaskResult(json.getString("taskResult"));
            }
            // Only the name is kept; the raw rating point is not stored. Codes 1 to 6 each pick
            // their own rating resource and an empty string picks text_data_xml, all compared
            // through VofficeUtils.equalsIgnoreCase.
            if (json.has("ratingPoint")) {
                String ratingPoint = json.getString("ratingPoint");
                if (VofficeUtils.equalsIgnoreCase(ratingPoint,"1")){
                    String getRatingName = context.getResources()
                            .getString(R.string.task_persion_rating1);
                    taskProcess.setRatingName(getRatingName);
                }else if (VofficeUtils.equalsIgnoreCase(ratingPoint,"2")){
                    String getRatingName = context.getResources()
                            .getString(R.string.task_persion_rating2);
                    taskProcess.setRatingName(getRatingName);
                }else if (VofficeUtils.equalsIgnoreCase(ratingPoint,"3")){
                    String getRatingName = context.getResources()
                            .getString(R.string.task_persion_rating3);
                    taskProcess.setRatingName(getRatingName);
                }else if (VofficeUtils.equalsIgnoreCase(ratingPoint,"4")){
                    String getRatingName = context.getResources()
                            .getString(R.string.task_persion_rating4);
                    taskProcess.setRatingName(getRatingName);
                }else if (VofficeUtils.equalsIgnoreCase(ratingPoint,"5")){
                    String getRatingName = context.getResources()
                            .getString(R.string.task_persion_rating5);
                    taskProcess.setRatingName(getRatingName);
                }else if (VofficeUtils.equalsIgnoreCase(ratingPoint,"6")){
                    String getRatingName = context.getResources()
                            .getString(R.string.task_persion_rating6);
                    taskProcess.setRatingName(getRatingName);
                }else if (VofficeUtils.equalsIgnoreCase(ratingPoint,"")){
                    String getRatingName = context.getResources()
                            .getString(R.string.text_data_xml);
                    taskProcess.setRatingName(getRatingName);
                }
                // any other rating value leaves the rating name unset
            }else {
                // A missing ratingPoint key also yields the text_data_xml string, the same as an
                // empty value.
                String getRatingName = context.getResources()
                        .getString(R.string.text_data_xml);
                taskProcess.setRatingName(getRatingName);
            }
            // Codes 0 to 6 each map to their own resource, and any other code, like a missing key
            // below, falls back to the type 0 text. Once this step runs, processType therefore
            // holds one of the seven resource texts. Example: processType 9 and processType 0 both
            // store the type0 string.
            if (json.has("processType")) {
                if (json.getString("processType").equals("0")){
                    String getProcessType = context.getResources()
                            .getString(R.string.str_tas_persion_process_type0);
                    taskProcess.setProcessType(getProcessType);
                }else if (json.getString("processType").equals("1")){
                    String getProcessType = context.getResources()
                            .getString(R.string.str_tas_persion_process_type1);
                    taskProcess.setProcessType(getProcessType);
                }else if (json.getString("processType").equals("2")){
                    String getProcessType = context.getResources()
                            .getString(R.string.str_tas_persion_process_type2);
                    taskProcess.setProcessType(getProcessType);
                }else if (json.getString("processType").equals("3")){
                    String getProcessType = context.getResources()
                            .getString(R.string.str_tas_persion_process_type3);
                    taskProcess.setProcessType(getProcessType);
                }else if (json.getString("processType").equals("4")){
                    String getProcessType = context.getResources()
                            .getString(R.string.str_tas_persion_process_type4);
                    taskProcess.setProcessType(getProcessType);
                }else if (json.getString("processType").equals("5")){
                    String getProcessType = context.getResources()
                            .getString(R.string.str_tas_persion_process_type5);
                    taskProcess.setProcessType(getProcessType);
                }else if (json.getString("processType").equals("6")){
                    String getProcessType = context.getResources()
                            .getString(R.string.str_tas_persion_process_type6);
                    taskProcess.setProcessType(getProcessType);
                }else {
                    String getProcessType = context.getResources()
                            .getString(R.string.str_tas_persion_process_type0);
                    taskProcess.setProcessType(getProcessType);
                }

            }else {
                String getProcessType = context.getResources()
                        .getString(R.string.str_tas_persion_process_type0);
                taskProcess.setProcessType(getProcessType);
            }

            if (json.has("isCompleted")) {
                taskProcess.setIsCompleted(json.getString("isCompleted"));
            }

            // Builds a fresh list on each call, so the returned object never shares its attachment
            // list with another.
            if (json.has("lstFileAttachment")) {
                JSONArray array = json.getJSONArray("lstFileAttachment");
                ArrayList<MailMessage> attachments = new ArrayList<MailMessage>();
                if (array.length() > 0) {
                    for ( int i = 0; i < array.length(); i++) {
                        MailMessage attachment = new MailMessage();
                        // A non-object element throws and ends parsing. Because the list is only
                        // handed to the result after the loop, attachments read before that
                        // element are dropped too.
                        JSONObject object = array.getJSONObject(i);

                        // Attachment keys are stored in MailMessage fields with other names: the
                        // file name goes to receiver, the attachment id to sender and the file
                        // path to subject, with the keys taken from TaskApiConstants. Each missing
                        // key stores an empty string instead.
                        if (object.has(TaskApiConstants.fileName)) {
                            attachment.setReceiver(object.getString(TaskApiConstants.fileName));
                        } else {
                            attachment.setReceiver("");
                        }
                        if (object.has(TaskApiConstants.fileAttachmentId)) {
                            attachment.setSender(object.getString(TaskApiConstants.fileAttachmentId));
                        } else {
                            attachment.setSender("");
                        }
                        if (object.has(TaskApiConstants.filePath)) {
                            attachment.setSubject(object.getString(TaskApiConstants.filePath));
                        } else {
                            attachment.setSubject("");
                        }
                        // The file size is stored as the date text and the storage value as the
                        // note, both kept as strings.
                        if (object.has("fileSize")) {
                            attachment.setDate(object.getString("fileSize"));
                        } else {
                            attachment.setDate("");
                        }
            			if (object.has("storage")) {
            				attachment.setNote(object.getString("storage"));
            			} else {
            				attachment.setNote("");
            			}

                        attachments.add(attachment);
                    }
                }
                // Set even when the array is empty, so an empty lstFileAttachment yields an empty
                // list rather than null.
                taskProcess.setAttachments(attachments);
            }
        } catch (Exception e) {
            // Failures, including a null json, are printed. The fields set so far remain, and
            // later keys keep their defaults.
            e.printStackTrace();
        }
        return taskProcess;
    }

    public String getProcessType() {
        return processType;
    }

    public String getRatingName() {
        return ratingName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTaskProcessId() {
        return taskProcessId;
    }

    /**
     * Defaults to empty; ProcessHistoryAdapter shows fallback text for an empty result.
     */
    public String getTaskResult() {
        return taskResult;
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

    public void setEnforcementMobilePhone(String enforcementMobilePhone) {
        this.enforcementMobilePhone = enforcementMobilePhone;
    }

    public void setAttachments(ArrayList<MailMessage> attachments) {
        this.attachments = attachments;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setRatingName(String ratingName) {
        this.ratingName = ratingName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTaskProcessId(String taskProcessId) {
        this.taskProcessId = taskProcessId;
    }

}
