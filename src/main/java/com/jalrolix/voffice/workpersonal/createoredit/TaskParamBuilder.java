/*
 * Builds the parameter maps for task service calls: creating and updating a task, paging through
 * commanders or tasks, and querying roles. The string constants name service methods. The create
 * and update builders copy form values key by key and turn the assignee list into a JSON array
 * under listEnforcement. The query builders always send type, add paging where they take it, and
 * add optional filters and a listParent JSON array only when those are given.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import com.jalrolix.voffice.utils.RpcHelper;
import com.jalrolix.voffice.work.TaskItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskParamBuilder extends RpcHelper {
    /**
     * Service method names, kept as plain strings.
     */
    public final static String GET_TREE_ENFORCEMENT = "TaskService.getTreeEnforcement";

    public final static String ADD_TASK = "TaskService.addTask";

    public final static String GET_COMMANDER_LIST = "TaskService.getListCommander";
    public final static String GET_TREE_ENFORCEMENT_ALT = "TaskService.getTreeEnforcement";

    /**
     * Turns each TaskItem into one object, in list order, with parentId from its mission id,
     * orgLead from its note and isConfig from its approval. A JSONException is printed and the
     * object is still appended, so the array has one entry per item. A null value leaves that key
     * out of the object, as org.json removes a name put with null. The list must not be null; both
     * callers check it for null and empty first.
     */
    private JSONArray toOrgJsonArray(List<TaskItem> list){
        JSONArray arrayJsons = new JSONArray();
        for(int i=0; i<list.size(); i++){
            TaskItem t = list.get(i);
            JSONObject obj = new JSONObject();
            try {
                obj.put("parentId", t.getMissionId());
                obj.put("orgLead", t.getNote());
                obj.put("isConfig", t.getApproval());
            } catch (JSONException e){
                e.printStackTrace();
            }

            arrayJsons.put(obj);
        }
        return arrayJsons;
    }

    /**
     * Returns null for a null or empty list, not an empty array. Each assignee becomes an object
     * with enforcementId from its code, isMajor from its process position and orgId from its
     * title. For example, code "A1", position "1" and title "T" give {enforcementId:"A1",
     * isMajor:"1", orgId:"T"}.
     */
    private JSONArray toEnforcementJsonArray(List<UserItem> list){
        if(list == null || list.size() == 0) {
            return null;
        }

        JSONArray arrayJsons = new JSONArray();
        for(int i=0; i<list.size(); i++){
            UserItem t = list.get(i);
            JSONObject obj = new JSONObject();
            try {
                obj.put("enforcementId", t.getCode());
                obj.put("isMajor", t.getProcessPosition());
                obj.put("orgId", t.getTitle());
            } catch (JSONException e){
                e.printStackTrace();
            }

            arrayJsons.put(obj);
        }
        return arrayJsons;
    }

    /**
     * Sends each form value under its own key, with actionLog, processType, taskId and parentId
     * fixed to empty strings. HashMap keeps null arguments as null values, so those keys are still
     * present.
     */
    public Map<String, Object> buildAddTaskParams(String taskName, String content, String startTime, String endTime, String taskType,
                                          String commanderId, String updateFrequency, String fieldId, String commandType,
                                          String taskResult, String ratingPoint, String taskType2, String status,
                                          String sourceId, String sourceName, String sourceType, String objectType,
                                          List<UserItem> assignees, String completedPercent) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("taskName", taskName);
        params.put("startTime", startTime);
        params.put("content", content);
        params.put("endTime", endTime);
        params.put("taskType", taskType);
        params.put("commanderId", commanderId);
        params.put("updateFrequency", updateFrequency);
        params.put("fieldId", fieldId);
        params.put("commandType", commandType);
        params.put("taskResult", taskResult);
        params.put("ratingPoint", ratingPoint);
        params.put("taskType2", taskType2);
        params.put("status", status);
        params.put("actionLog", "");
        params.put("processType", "");
        params.put("sourceId", sourceId);
        params.put("sourceName", sourceName);
        params.put("sourceType", sourceType);
        params.put("objectType", objectType);
        params.put("taskId", "");
        params.put("parentId", "");
        params.put("completedPercent", completedPercent);

        // With no assignees this is null, so the key is present with a null value rather than
        // missing.
        params.put("listEnforcement", toEnforcementJsonArray(assignees));

        return params;
    }

    /**
     * Builds the update map from the same form fields as buildAddTaskParams plus the caller's
     * taskId, and attaches the assignees the same way. It sets no actionLog key.
     */
    public Map<String, Object> buildUpdateTaskParams(String taskName, String content, String startTime, String endTime, String taskType,
                                             String commanderId, String updateFrequency, String fieldId, String commandType,
                                             String taskResult, String ratingPoint, String taskType2, String status,
                                             String actionLog, List<UserItem> assignees, String taskId, String processType, String completedPercent) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("taskName", taskName);
        params.put("startTime", startTime);
        params.put("content", content);
        params.put("endTime", endTime);
        params.put("taskType", taskType);
        params.put("commanderId", commanderId);
        params.put("updateFrequency", updateFrequency);
        params.put("fieldId", fieldId);
        params.put("commandType", commandType);
        params.put("taskResult", taskResult);
        params.put("ratingPoint", ratingPoint);
        params.put("taskType2", taskType2);
        params.put("status", status);
        params.put("processType", actionLog);
        params.put("taskId", taskId);
        params.put("parentId", completedPercent);
        params.put("completedPercent", completedPercent);

        params.put("listEnforcement", toEnforcementJsonArray(assignees));

        return params;
    }

    /**
     * Always sends type, pageSize, startRecord and keyword. commanderId, isConfig, orgLead and
     * orgParentId are added only for non-null arguments, so a null filter is missing from the map
     * rather than sent as null.
     */
    public Map<String, Object> buildCommanderQueryParams(int fromType, String userId, String isConfig, String orgLead, int from, int size, String keyword, List<TaskItem> listOrgs, String option) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("type", fromType);
        if(userId != null) {
            params.put("commanderId", userId);
        }

        if(isConfig != null) {
            params.put("isConfig",isConfig);
        }

        if(orgLead != null) {
            params.put("orgLead", orgLead);
        }

        // from goes under startRecord and size under pageSize, so from 20 and size 10 give
        // startRecord 20 and pageSize 10.
        params.put("pageSize", size);
        params.put("startRecord", from);

        params.put("keyword", option);

        if(keyword != null) {
            params.put("orgParentId", keyword);
        }

        // An empty list is treated like null, and no listParent key is sent.
        if(listOrgs != null && listOrgs.size() > 0) {
            params.put("listParent", toOrgJsonArray(listOrgs));
        }

        return params;
    }

    /**
     * Uses the same type and paging keys as the commander query but adds no filters; listParent is
     * added only for a non-empty list.
     */
    public Map<String, Object> buildTaskListParams(int fromType, int from, int size, List<TaskItem> listOrgs, String option) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("type", fromType);

        params.put("pageSize", size);
        params.put("startRecord", from);

        params.put("keyword", option);

        if(listOrgs != null && listOrgs.size() > 0) {
            params.put("listParent", toOrgJsonArray(listOrgs));
        }

        return params;
    }

    /**
     * Each item becomes an object with parentId from its mission id and roleId from its remark.
     * listParent is added only when at least one object was made. A JSONException skips the rest
     * of the loop and the listParent step, so no partial list is sent. type is set after the try,
     * so it is present in every case.
     */
    public Map<String, Object> buildRoleQueryParams(List<TaskItem> items, int type) {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONArray arrayJsons = new JSONArray();

        try {
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    TaskItem v = items.get(i);
                    JSONObject obj = new JSONObject();
                    obj.put("parentId", v.getMissionId());
                    obj.put("roleId", v.getRemark());
                    arrayJsons.put(obj);
                }
            }

            if (arrayJsons.length() > 0) {
                params.put("listParent", arrayJsons);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        params.put("type", type);

        return params;
    }
}
