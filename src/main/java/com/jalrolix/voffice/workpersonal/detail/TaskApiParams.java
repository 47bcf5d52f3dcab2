/*
 * Holds the shared keys of the task detail code and builds small parameter maps for task service
 * calls. The int constants are type codes 1 to 3, the EXTRA strings are keys for passed values,
 * and the API strings name service methods. Each builder returns a new HashMap keyed by field
 * name. The approve, reject, security and process builders add fixed flag strings or copy fields
 * out of a TaskRating or KeyValueItem.
 */
package com.jalrolix.voffice.workpersonal.detail;

import com.jalrolix.voffice.utils.RpcHelper;

import java.util.HashMap;
import java.util.Map;

public class TaskApiParams extends RpcHelper {
    public static final int TYPE_ASSIGNED = 1;
    public static final int TYPE_REQUEST = 2;
    public static final int TYPE_RATING = 3;

    public static final String EXTRA_ITEM_TASK = "ITEM_TASK";
    public static final String EXTRA_ITEM_RATE = "ITEM_RATE";

    public static final String EXTRA_FROM = "KEY_FROM";
    public static final String EXTRA_TASK_ID = "KEY_TASK_ID";
    public static final String EXTRA_TYPE_BUNDLE = "TYPE_BUNDLE";

    public static final String API_GET_TASK_DETAIL= "taskAction.getTaskDetail";
    public static final String API_GET_UPDATE_HISTORY= "taskAction.getUpdateTaskHistory";
    public static final String API_GET_ATTACHMENTS = "taskAction.getFileAttachmentTask";
    public static final String API_GET_REQUEST_LIST = "taskAction.getRequestList";
    public static final String API_GET_SOURCE_TASK = "taskAction.getSourceTask";
    public static final String API_GET_RECEIVER_HISTORY = "taskAction.getTaskReceiverHistory";
    public static final String API_DELETE_TASK = "taskAction.deleteTask";
    public static final String API_CLOSE_TASK = "taskAction.closeTask";
    public static final String API_UPDATE_PROCESS = "taskAction.updateTaskProcess";
    public static final String API_APPROVE_OR_REJECT = "taskAction.approveOrRejectTaskProcess";

    public static final String API_GET_RATIO_CONFIG = "taskAction.getListRatioConfig";
    public static final String API_GET_RATIO_CONFIG_BY_ORG = "taskAction.getListRatioConfigByOrg";


    /**
     * isApprove is the string "1" here and "0" in buildRejectParams. rating must be non-null; its
     * level goes under ratingPoint and its result text under taskResult.
     */
    public Map<String, Object> buildApproveParams(String taskId, TaskRating rating) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("taskId", taskId);
        params.put("isApprove", "1");
        params.put("completedStatus", rating.getCompletedStatus());
        params.put("ratingQuality", rating.getRatingQuality());
        params.put("ratingPoint", rating.getRatingLevel());
        params.put("taskResult", rating.getResultText());
        return params;
    }

    /**
     * The reason is sent under taskResult, the same key the approval map uses for the rating's
     * result text.
     */
    public Map<String, Object> buildRejectParams(String taskId, String reason) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("taskId", taskId);
        params.put("isApprove", "0");
        params.put("taskResult", reason);
        return params;
    }

    /**
     * buildTaskIdParams and buildTaskIdOnlyParams build the same one-key map.
     */
    public Map<String, Object> buildTaskIdParams(String taskId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("taskId", taskId);
        return params;
    }

    public Map<String, Object> buildTaskIdOnlyParams(String taskId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("taskId", taskId);
        return params;
    }

    public Map<String, Object> buildOrgParams(String orgCode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orgId", orgCode);
        return params;
    }

    /**
     * Adds isSecurity as the string "1"; buildSecurityLanguageParams builds the same map plus a
     * language key.
     */
    public Map<String, Object> buildSecurityParams(String taskId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("taskId", taskId);
        params.put("isSecurity", "1");
        return params;
    }

    public Map<String, Object> buildSecurityLanguageParams(String taskId, String lang) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("taskId", taskId);
        params.put("isSecurity", "1");
        params.put("language", lang);
        return params;
    }

    /**
     * Copies item fields under other keys: code goes to status, note to taskResult, value to
     * completedPercent and title to ratingPoint. item must be non-null.
     */
    public Map<String, Object> buildUpdateProcessParams(String taskId, KeyValueItem item) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("taskId", taskId);
        params.put("status", item.getCode());
        params.put("taskResult", item.getNote());
        params.put("completedPercent", item.getValue());
        params.put("ratingPoint", item.getTitle());
        return params;
    }
}
