/*
 * Turns task JSON objects into TaskDetailData and SourceItem objects, using the context only to
 * fetch localized strings for coded values. Each key is copied only when present, so absent keys
 * leave the target's defaults in place, and a few keys get explicit fallbacks. Both methods catch
 * every exception, print it and return the object filled so far. A failure on one key therefore
 * drops every key read after it, and the caller is not told.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.content.Context;
import android.content.res.Resources;

import com.jalrolix.voffice.flc.R;

import org.json.JSONObject;

public class TaskJsonParser {
    private Context context;

    public TaskJsonParser(Context context) {
        this.context = context;
    }

    // Coded values (type, status, rating, ...) are turned into localized labels.
    public TaskDetailData parseTask(JSONObject json) {
        JSONObject permissions;
        // Created before the try block so that a partly filled object is still returned when a
        // lookup throws.
        TaskDetailData taskDetailData = new TaskDetailData();
        try {
            // Keys go to setters whose names differ from the keys: taskName to setTitle, content
            // to setCreatorId and taskResult to setStartTime. Readers must use the getter that
            // matches the setter used here, not the key name.
            if (json.has("taskName")) {
                taskDetailData.setTitle(json.getString("taskName"));
            }
            if (json.has("content")) {
                taskDetailData.setCreatorId(json.getString("content"));
            }
            if (json.has("taskResult")) {
                taskDetailData.setStartTime(json.getString("taskResult"));
            }
            // Only codes "1" and "2" produce a label, which is stored through setEndTime. Any
            // other code, for example "3", leaves that value unset, and the raw code is not kept.
            if (json.has("taskType")) {
                if (json.getString("taskType").equals("1")) {
                    taskDetailData.setEndTime(this.context.getResources().getString(R.string.str_tas_persion_type_task1));
                } else if (json.getString("taskType").equals("2")) {
                    taskDetailData.setEndTime(this.context.getResources().getString(R.string.str_tas_persion_type_task2));
                }
            }
            // fieldId, fieldName, startTime and endTime go to setStatus, setPriority, setContent
            // and setSourceName, in that order.
            if (json.has("fieldId")) {
                taskDetailData.setStatus(json.getString("fieldId"));
            }
            if (json.has("fieldName")) {
                taskDetailData.setPriority(json.getString("fieldName"));
            }
            if (json.has("startTime")) {
                taskDetailData.setContent(json.getString("startTime"));
            }
            if (json.has("endTime")) {
                taskDetailData.setSourceName(json.getString("endTime"));
            }
            // commanderId, commanderName, enforcementId and enforcementName go to setCategory,
            // setFieldName, setCommanderName and setAttachmentInfo, in that order.
            if (json.has("commanderId")) {
                taskDetailData.setCategory(json.getString("commanderId"));
            }
            if (json.has("commanderName")) {
                taskDetailData.setFieldName(json.getString("commanderName"));
            }
            if (json.has("enforcementId")) {
                taskDetailData.setCommanderName(json.getString("enforcementId"));
            }
            if (json.has("enforcementName")) {
                taskDetailData.setAttachmentInfo(json.getString("enforcementName"));
            }
            // These three file keys are the ones UploadClickListener reads back: fileName through
            // getApprovalNote, fileId through getRejectReason and filePath through
            // getResultSummary.
            if (json.has("fileName")) {
                taskDetailData.setApprovalNote(json.getString("fileName"));
            }
            if (json.has("fileId")) {
                taskDetailData.setRejectReason(json.getString("fileId"));
            }
            if (json.has("filePath")) {
                taskDetailData.setResultSummary(json.getString("filePath"));
            }
            // Frequency codes "1", "2" and "3" become the task_menu_report_day,
            // task_menu_report_week and task_menu_report_month strings, stored through setTaskId.
            // Other codes leave it unset.
            if (json.has("updateFrequency")) {
                if (json.getString("updateFrequency").equals("1")) {
                    taskDetailData.setTaskId(this.context.getResources().getString(R.string.task_menu_report_day));
                } else if (json.getString("updateFrequency").equals("2")) {
                    taskDetailData.setTaskId(this.context.getResources().getString(R.string.task_menu_report_week));
                } else if (json.getString("updateFrequency").equals("3")) {
                    taskDetailData.setTaskId(this.context.getResources().getString(R.string.task_menu_report_month));
                }
            }
            // Status keeps both forms: the raw code through setProcessType and a label through
            // setCompletedStatus. For example, "2" stores "2" plus the mission_dang_thuc_hien
            // string, while "4" stores only the raw code.
            if (json.has("status")) {
                taskDetailData.setProcessType(json.getString("status"));
                if (json.getString("status").equals("1")) {
                    taskDetailData.setCompletedStatus(this.context.getResources().getString(R.string.mission_chua_thuc_hien));
                } else if (json.getString("status").equals("2")) {
                    taskDetailData.setCompletedStatus(this.context.getResources().getString(R.string.mission_dang_thuc_hien));
                } else if (json.getString("status").equals("3")) {
                    taskDetailData.setCompletedStatus(this.context.getResources().getString(R.string.mission_da_hoan_thanh));
                }
            }
            // Codes "1" and "2" map to labels stored through setRatingPoint. For any other code
            // nothing is stored, not even the raw value.
            if (json.has("taskType2")) {
                if (json.getString("taskType2").equals("1")) {
                    taskDetailData.setRatingPoint(this.context.getResources().getString(R.string.str_tas_persion_type_task2_1));
                } else if (json.getString("taskType2").equals("2")) {
                    taskDetailData.setRatingPoint(this.context.getResources().getString(R.string.str_tas_persion_type_task2_2));
                }
            }
            // Receiver codes "1" to "3" become labels through setUnitName. The raw receiver code
            // is not kept.
            if (json.has("receiver")) {
                if (json.getString("receiver").equals("1")) {
                    taskDetailData.setUnitName(this.context.getResources().getString(R.string.str_tas_persion_reciver_1));
                } else if (json.getString("receiver").equals("2")) {
                    taskDetailData.setUnitName(this.context.getResources().getString(R.string.str_tas_persion_reciver_2));
                } else if (json.getString("receiver").equals("3")) {
                    taskDetailData.setUnitName(this.context.getResources().getString(R.string.str_tas_persion_reciver_3));
                }
            }
            // Copied as text with no numeric parsing or range check.
            if (json.has("completedPercent")) {
                taskDetailData.setAssigneeId(json.getString("completedPercent"));
            }
            // Like status, the rating keeps its raw code through setAssigneeName and a label
            // through setRequestTitle for codes "1" to "6". For example, "4" picks
            // task_persion_rating4, while "7" or "" stores the raw code and sets no label.
            if (json.has("ratingPoint")) {
                taskDetailData.setAssigneeName(json.getString("ratingPoint"));
                if (json.getString("ratingPoint").equals("1")) {
                    taskDetailData.setRequestTitle(this.context.getResources().getString(R.string.task_persion_rating1));
                } else if (json.getString("ratingPoint").equals("2")) {
                    taskDetailData.setRequestTitle(this.context.getResources().getString(R.string.task_persion_rating2));
                } else if (json.getString("ratingPoint").equals("3")) {
                    taskDetailData.setRequestTitle(this.context.getResources().getString(R.string.task_persion_rating3));
                } else if (json.getString("ratingPoint").equals("4")) {
                    taskDetailData.setRequestTitle(this.context.getResources().getString(R.string.task_persion_rating4));
                } else if (json.getString("ratingPoint").equals("5")) {
                    taskDetailData.setRequestTitle(this.context.getResources().getString(R.string.task_persion_rating5));
                } else if (json.getString("ratingPoint").equals("6")) {
                    taskDetailData.setRequestTitle(this.context.getResources().getString(R.string.task_persion_rating6));
                }
            }
            // commandType and taskPath are copied to setRequestStartTime and setRequestEndTime.
            if (json.has("commandType")) {
                taskDetailData.setRequestStartTime(json.getString("commandType"));
            }
            if (json.has("taskPath")) {
                taskDetailData.setRequestEndTime(json.getString("taskPath"));
            }
            // The raw approval code is stored here and read again just below to pick its label.
            if (json.has("approvalState")) {
                taskDetailData.setRequestReason(json.getString("approvalState"));
            }
            String key = "approvalState";
            // Unlike the other coded keys, this one always sets a label. Codes "1" to "4" get
            // their own strings, and any other code (for example "0") or a missing key gets
            // task_persion_approval_state_null.
            if (json.has(key)) {
                if (json.getString(key).equals("1")) {
                    taskDetailData.setRequestStatus(this.context.getResources().getString(R.string.str_task_approvaled));
                } else if (json.getString(key).equals("2")) {
                    taskDetailData.setRequestStatus(this.context.getResources().getString(R.string.sign_status_refused));
                } else if (json.getString(key).equals("3")) {
                    taskDetailData.setRequestStatus(this.context.getResources().getString(R.string.task_persion_approval_state3));
                } else if (json.getString(key).equals("4")) {
                    taskDetailData.setRequestStatus(this.context.getResources().getString(R.string.task_persion_approval_state4));
                } else {
                    taskDetailData.setRequestStatus(this.context.getResources().getString(R.string.task_persion_approval_state_null));
                }
            } else {
                taskDetailData.setRequestStatus(this.context.getResources().getString(R.string.task_persion_approval_state_null));
            }
            // approvalComment goes to setUnitCode.
            if (json.has("approvalComment")) {
                taskDetailData.setUnitCode(json.getString("approvalComment"));
            }
            // isMajor goes to setRequestFile.
            if (json.has("isMajor")) {
                taskDetailData.setRequestFile(json.getString("isMajor"));
            }
            // orgName goes to setProgressNote.
            key = "orgName";
            if (json.has(key)) {
                taskDetailData.setProgressNote(json.getString(key));
            }
            // When the key is absent, "0" is stored instead of leaving the TaskDetailData default.
            if (json.has("isClosed")) {
                taskDetailData.setReviewNote(json.getString("isClosed"));
            } else {
                taskDetailData.setReviewNote("0");
            }
            // The permission flags are gathered into a TaskItem. It is attached through
            // setTaskHistory even when permissionsForTask is missing, so callers then get a
            // TaskItem with no flags set.
            TaskItem taskItem = new TaskItem();
            key = "permissionsForTask";
            if (json.has(key)) {
                // By org.json's rules getJSONObject throws if the value is not an object. That
                // ends parsing here and skips every later key, including orgId, isCompleted and
                // storage.
                permissions = json.getJSONObject(key);
                // Each flag is copied as a string: delete, edit, receiveTask, rejectReceive,
                // reAssign and close go to setCompletedPercent, setCreatedBy, setEnforcementEmail,
                // setEnforcementMobilePhone, setCreatedDate and setProcessType.
                if (permissions.has("delete")) {
                    taskItem.setCompletedPercent(permissions.getString("delete"));
                }
                if (permissions.has("edit")) {
                    taskItem.setCreatedBy(permissions.getString("edit"));
                }
                if (permissions.has("receiveTask")) {
                    taskItem.setEnforcementEmail(permissions.getString("receiveTask"));
                }
                if (permissions.has("rejectReceive")) {
                    taskItem.setEnforcementMobilePhone(permissions.getString("rejectReceive"));
                }
                if (permissions.has("reAssign")) {
                    taskItem.setCreatedDate(permissions.getString("reAssign"));
                }
                if (permissions.has("close")) {
                    taskItem.setProcessType(permissions.getString("close"));
                }
                // update, approve and rejectApprove go to setIsCompleted, setStatus and
                // setStatusName.
                if (permissions.has("update")) {
                    taskItem.setIsCompleted(permissions.getString("update"));
                }
                key = "approve";
                if (permissions.has(key)) {
                    taskItem.setStatus(permissions.getString(key));
                }
                key = "rejectApprove";
                if (permissions.has(key)) {
                    taskItem.setStatusName(permissions.getString(key));
                }
            }
            taskDetailData.setTaskHistory(taskItem);
            // orgId goes to setCommandCode, isCompleted to setTaskType and parentId to
            // setReviewer.
            key = "orgId";
            if (json.has(key)) {
                taskDetailData.setCommandCode(json.getString(key));
            }
            if (json.has("isCompleted")) {
                taskDetailData.setTaskType(json.getString("isCompleted"));
            }
            if (json.has("parentId")) {
                taskDetailData.setReviewer(json.getString("parentId"));
            }
            // The contact keys go to commanderMobilePhone to setReceiverHistory, commanderEmail to
            // setDeadlineText, enforcementMobilePhone to setRatingQuality and enforcementEmail to
            // setRemark.
            if (json.has("commanderMobilePhone")) {
                taskDetailData.setReceiverHistory(json.getString("commanderMobilePhone"));
            }
            if (json.has("commanderEmail")) {
                taskDetailData.setDeadlineText(json.getString("commanderEmail"));
            }
            if (json.has("enforcementMobilePhone")) {
                taskDetailData.setRatingQuality(json.getString("enforcementMobilePhone"));
            }
            if (json.has("enforcementEmail")) {
                taskDetailData.setRemark(json.getString("enforcementEmail"));
            }
            // Falls back to "" when absent, so the note UploadClickListener builds from
            // getRatingLevel() is an empty string rather than an unset value.
            key = "storage";
            if (json.has(key)) {
                taskDetailData.setRatingLevel(json.getString(key));
            } else {
                taskDetailData.setRatingLevel("");
            }
        } catch (Exception e) {
            // Any exception is only printed. The caller still gets the partly filled object and
            // cannot tell that parsing stopped.
            e.printStackTrace();
        }
        return taskDetailData;
    }

    /**
     * Builds one SourceItem from a source JSON object. The raw sourceType and objectType codes are
     * kept alongside localized names, so SourceAdapter can branch on the code and show the name.
     */
    public SourceItem parseSourceItem(JSONObject json) {
        SourceItem sourceItem = new SourceItem();
        try {
            Resources resources;
            if (json.has("sourceMapId")) {
                sourceItem.setSourceMapId(json.getString("sourceMapId"));
            }
            if (json.has("sourceName")) {
                sourceItem.setSourceName(json.getString("sourceName"));
            }
            if (json.has("sourceId")) {
                sourceItem.setSourceId(json.getString("sourceId"));
            }
            // Source codes "1", "3", "4", "5", "7" and "8" get a type name. Any other code, such
            // as "2" or "6", keeps the raw code with an empty name.
            if (json.has("sourceType")) {
                sourceItem.setSourceType(json.getString("sourceType"));
                if (json.getString("sourceType").equals("1")) {
                    resources = this.context.getResources();
                    int resId = R.string.str_tas_persion_source_type1;
                    sourceItem.setSourceTypeName(resources.getString(resId));
                } else if (json.getString("sourceType").equals("3")) {
                    resources = this.context.getResources();
                    int resId = R.string.str_tas_persion_source_type3;
                    sourceItem.setSourceTypeName(resources.getString(resId));
                } else if (json.getString("sourceType").equals("4")) {
                    resources = this.context.getResources();
                    int resId = R.string.str_tas_persion_source_type4;
                    sourceItem.setSourceTypeName(resources.getString(resId));
                } else if (json.getString("sourceType").equals("5")) {
                    resources = this.context.getResources();
                    int resId = R.string.str_tas_persion_source_type5;
                    sourceItem.setSourceTypeName(resources.getString(resId));
                } else if (json.getString("sourceType").equals("7")) {
                    resources = this.context.getResources();
                    int resId = R.string.str_tas_persion_source_type7;
                    sourceItem.setSourceTypeName(resources.getString(resId));
                } else if (json.getString("sourceType").equals("8")) {
                    resources = this.context.getResources();
                    int resId = R.string.str_tas_persion_source_type8;
                    sourceItem.setSourceTypeName(resources.getString(resId));
                }
            }
            if (json.has("objectId")) {
                sourceItem.setObjectId(json.getString("objectId"));
            }
            // Object codes "1" to "4" get a name. For example, "2" stores "2" plus the
            // str_tas_persion_object_type2 string, while other codes keep only the raw code.
            if (json.has("objectType")) {
                sourceItem.setObjectType(json.getString("objectType"));
                if (json.getString("objectType").equals("1")) {
                    resources = this.context.getResources();
                    int resId = R.string.str_tas_persion_object_type1;
                    sourceItem.setObjectTypeName(resources.getString(resId));
                } else if (json.getString("objectType").equals("2")) {
                    resources = this.context.getResources();
                    int resId = R.string.str_tas_persion_object_type2;
                    sourceItem.setObjectTypeName(resources.getString(resId));
                } else if (json.getString("objectType").equals("3")) {
                    resources = this.context.getResources();
                    int resId = R.string.str_tas_persion_object_type3;
                    sourceItem.setObjectTypeName(resources.getString(resId));
                } else if (json.getString("objectType").equals("4")) {
                    resources = this.context.getResources();
                    int resId = R.string.str_tas_persion_object_type4;
                    sourceItem.setObjectTypeName(resources.getString(resId));
                }
            }
        } catch (Exception e) {
            // As in parseTask, a failure is printed and the partly filled item is returned.
            e.printStackTrace();
        }
        return sourceItem;
    }
}
