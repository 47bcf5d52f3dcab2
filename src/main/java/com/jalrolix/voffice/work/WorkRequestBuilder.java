/*
 * Builds parameter maps for the work module's remote requests and parses one meeting-minutes JSON
 * record into a WorkItem. Each build method creates a fresh HashMap, puts its arguments under
 * fixed keys and returns it, keeping nothing between calls. The two mission builders also turn
 * SourceWorkInfo lists into nested JSONArray and JSONObject values. buildKeywordPageParams and
 * buildAssigneeTaskParams read GlobalInfo.listLimit at call time to set the page size.
 */
package com.jalrolix.voffice.work;

import android.util.Log;

import com.weltania.model.LabeledText;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RpcHelper;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkRequestBuilder extends RpcHelper {
    /**
     * Each constant is a dotted prefix.method name string. The builders in this class take no
     * method name and never read these constants.
     */
    public static final String FIND_MISSION_BY_CONDITION = "missionAction.findMissionByCondition";
    public static final String LIST_MISSION_STATUS = "missionAction.getListMissionStatus";
    public static final String ADD_MISSION = "Meeting.addMission";
    public static final String UPDATE_MISSION = "missionAction.updateMission";
    public static final String FILE_SIZE = "Files.FileSize";
    public static final String LIST_FIELD = "Meeting.getListField";
    public static final String LIST_ORGANIZATION_ASSIGN = "Meeting.getListOrganizationAssign";
    public static final String LIST_ORGANIZATION = "Meeting.getListOrganization";
    public static final String COUNT_MISSION = "missionAction.CountMission";
    public static final String LIST_ORGANIZATION_BY_USER = "Meeting.getListOrganizationByUser";
    public static final String LIST_MISSION = "missionAction.getListMission";
    public static final String LIST_MISSION_GROUP = "missionAction.getListMissionGroup";
    public static final String LIST_SOURCE = "Meeting.GetListSource";
    public static final String SUPPORT_CUSTOMER_INFO = "commonAction.getSupportCustomerInfo";
    public static final String INSERT_ACTION_LOG = "Log.InsertActionLogMobile";
    public static final String UPDATE_FILE_PAGE_FILE_SIZE = "Files.updateFilePageFileSize";
    public static final String MISSION_BY_MEETING_ID = "Meeting.getMissionByMeetingId";
    public static final String LIST_FILE_ATTACHMENT = "Meeting.getListFileAttachment";
    public static final String LIST_MEETING_MINUTES = "Meeting.getListMeetingMinutes";
    public static final String COUNT_MEETING_MINUTES = "Meeting.countListMeetingMinutes";
    public static final String LIST_TASK = "taskAction.getListTask";
    public static final String RECEIVE_TASK_STATUS = "taskAction.receiveTaskStatus";
    public static final String SOLR_LIST_ITEM = "solrSearch.getListItem";
    public static final String SOLR_COUNT_ITEM = "solrSearch.getCountItem";
    public static final String LIST_ORGANIZATIONS_ASSIGN = "Meeting.getListOrganizationsAssign";
    public static final String LIST_ORG_PERFORM_ADVANCE_SEARCH = "Meeting.getListOrgPerformInAdvanceSearch";
    public static final String CANCEL_REG_CERT = "P12CertAction.cancelRegCert";
    public static final String LIST_ORG_SPECIALIZED = "missionAction.getListOrgSpecialized";
    public static final String COUNT_BY_ORG_PERFORM_SPECIALIZED = "missionAction.getCountByOrgPerformSpecialized";
    public static final String COUNT_MISSION_SPECIALIZED = "missionAction.getCountMissionSpecialized";
    public static final String P12_CERT_INFORMATION = "Sign.getP12CertInformation";

    /**
     * Builds the mission update request: thirteen scalar arguments go under fixed keys and tasks
     * becomes listMission. The key, not the parameter name, gives each value its meaning. status
     * goes under sourceType, url under missionPath, assignee under missionParentId and assignDate
     * under weight. department goes under orgAssignId, assignName under sourceName, priority under
     * frequenceUpdate, committeeId under assignId and assignId under isTransferOrgPerform.
     * progress goes under fieldId, deadline under objectType and note under sourceId; only
     * approved keeps its own name.
     */
    public Map<String, Object> buildMissionUpdateParams(String status, String url, String approved, String assignee, String assignDate, String department, String assignName, List<SourceWorkInfo> tasks, String priority, String committeeId, String assignId, String progress, String deadline, String note) {
        Map<String, Object> params = new HashMap<>();
        params.put("sourceType", status);
        params.put("missionPath", url);
        params.put("approved", approved);
        params.put("missionParentId", assignee);
        params.put("weight", assignDate);
        params.put("orgAssignId", department);
        params.put("sourceName", assignName);
        params.put("frequenceUpdate", priority);
        params.put("assignId", committeeId);
        params.put("isTransferOrgPerform", assignId);
        params.put("fieldId", progress);
        params.put("objectType", deadline);
        params.put("sourceId", note);
        JSONArray missionArray = new JSONArray();
        // tasks must be non-null; an empty list yields an empty listMission array.
        for(int i = 0; i < tasks.size(); ++i) {
            JSONObject missionObj = new JSONObject();
            SourceWorkInfo task = tasks.get(i);

            // A JSONException in this block drops only that task, because missionObj is appended
            // to missionArray at the very end; the remaining tasks are still processed.
            try {
                // For each mission, getTitle is sent as missionName, getSummary as content,
                // getCode as target, getDate as startDate and getLocation as completeDate.
                missionObj.put("missionName", task.getTitle());
                missionObj.put("content", task.getSummary());
                missionObj.put("target", task.getCode());
                missionObj.put("startDate", task.getDate());
                missionObj.put("completeDate", task.getLocation());
                JSONArray fileArray = new JSONArray();
                // getAttachmentNames entries are copied in order as plain values into listPerform.
                for(int j = 0; j < task.getAttachmentNames().size(); ++j) {
                    fileArray.put(task.getAttachmentNames().get(j));
                }

                missionObj.put("listPerform", fileArray);
                JSONArray orgArray = new JSONArray();
                for(int j = 0; j < task.getItems().size(); ++j) {
                    JSONObject orgObj = new JSONObject();
                    // Every entry of getItems() must be an IdNamePair, or the cast throws
                    // ClassCastException and aborts the whole build.
                    orgObj.put("orgCombinationId", ((IdNamePair) task.getItems().get(j)).getId());
                    orgObj.put("content", ((IdNamePair) task.getItems().get(j)).getName());
                    orgArray.put(orgObj);
                }

                missionObj.put("listCombination", orgArray);
                missionArray.put(missionObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        params.put("listMission", missionArray);
        return params;
    }

    /**
     * Uses the same scalar keys and per-task layout as buildMissionUpdateParams, with two
     * differences. Every mission object also gets performId set to executor, and the finished map
     * is written to the debug log.
     */
    public Map<String, Object> buildMissionCreateParams(String status, String url, String approved, String assignee, String assignDate, String department, String assignName, List<SourceWorkInfo> tasks, String priority, String committeeId, String assignId, String progress, String deadline, String note, String executor) {
        Map<String, Object> params = new HashMap<>();
        params.put("sourceType", status);
        params.put("missionPath", url);
        params.put("approved", approved);
        params.put("missionParentId", assignee);
        params.put("weight", assignDate);
        params.put("orgAssignId", department);
        params.put("sourceName", assignName);
        params.put("frequenceUpdate", priority);
        params.put("assignId", committeeId);
        params.put("isTransferOrgPerform", assignId);
        params.put("fieldId", progress);
        params.put("objectType", deadline);
        params.put("sourceId", note);
        JSONArray missionArray = new JSONArray();
        for(int i = 0; i < tasks.size(); ++i) {
            JSONObject missionObj = new JSONObject();
            SourceWorkInfo task = tasks.get(i);

            try {
                missionObj.put("missionName", task.getTitle());
                missionObj.put("content", task.getSummary());
                missionObj.put("target", task.getCode());
                missionObj.put("startDate", task.getDate());
                missionObj.put("completeDate", task.getLocation());
                missionObj.put("performId", executor);
                JSONArray fileArray = new JSONArray();

                for(int j = 0; j < task.getAttachmentNames().size(); ++j) {
                    fileArray.put(task.getAttachmentNames().get(j));
                }

                missionObj.put("listPerform", fileArray);
                JSONArray orgArray = new JSONArray();

                // Each getItems entry is cast to IdNamePair and becomes one listCombination object
                // holding its id as orgCombinationId and its name as content.
                for(int j = 0; j < task.getItems().size(); ++j) {
                    JSONObject orgObj = new JSONObject();
                    orgObj.put("orgCombinationId", ((IdNamePair) task.getItems().get(j)).getId());
                    orgObj.put("content", ((IdNamePair) task.getItems().get(j)).getName());
                    orgArray.put(orgObj);
                }

                missionObj.put("listCombination", orgArray);
                missionArray.put(missionObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        params.put("listMission", missionArray);
        // The whole map is logged on every call, under tag REQUEST_PARAMS, including each
        // mission's JSON.
        Log.d("REQUEST_PARAMS", params.toString());
        return params;
    }

    /**
     * Builds the combination-edit request. The ten scalars go under keys that mostly differ from
     * the parameter names. sourceType goes under missionName, missionPath under missionId,
     * approved under orgAssignId, assignee under assignId and assignDate under fieldId. department
     * goes under frequenceUpdate, assignName under startDate, priority under completeDate,
     * committeeId under orgPerformId and executor under performId. The three LabeledText lists
     * become the remove, add and edit arrays.
     */
    public Map<String, Object> buildOrgCombinationParams(String sourceType, String missionPath, String approved, String assignee, String assignDate, String department, String assignName, String priority, String committeeId, List<LabeledText> removedTargets, List<LabeledText> addedTargets, List<LabeledText> modifiedTargets, String executor) {
        Map<String, Object> params = new HashMap<>();
        params.put("missionName", sourceType);
        params.put("missionId", missionPath);
        params.put("orgAssignId", approved);
        params.put("assignId", assignee);
        params.put("fieldId", assignDate);
        params.put("frequenceUpdate", department);
        params.put("startDate", assignName);
        params.put("completeDate", priority);
        params.put("orgPerformId", committeeId);
        params.put("performId", executor);
        JSONArray removedOrgArray = new JSONArray();
        JSONArray addedOrgArray = new JSONArray();
        JSONArray modifiedOrgArray = new JSONArray();

        int i;
        JSONObject orgObj;
        LabeledText obj;
        // A null or empty list leaves its array empty, but all three keys are still put. For
        // example, a null removedTargets and one added entry give an empty removeOrgCombinationIds
        // and an addOrgCombinationIds holding one object.
        if (removedTargets != null && removedTargets.size() > 0) {
            for(i = 0; i < removedTargets.size(); ++i) {
                orgObj = new JSONObject();
                obj = removedTargets.get(i);

                // Removed entries carry only orgId, taken from getLabel. Unlike in the mission
                // builders, a failed put still appends the object, possibly without that key.
                try {
                    orgObj.put("orgId", obj.getLabel());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                removedOrgArray.put(orgObj);
            }
        }

        if (addedTargets != null && addedTargets.size() > 0) {
            for(i = 0; i < addedTargets.size(); ++i) {
                orgObj = new JSONObject();
                obj = addedTargets.get(i);

                // Added and edited entries both carry getLabel as orgId and getValue as content.
                try {
                    orgObj.put("orgId", obj.getLabel());
                    orgObj.put("content", obj.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                addedOrgArray.put(orgObj);
            }
        }

        if (modifiedTargets != null && modifiedTargets.size() > 0) {
            for(i = 0; i < modifiedTargets.size(); ++i) {
                orgObj = new JSONObject();
                obj = modifiedTargets.get(i);

                try {
                    orgObj.put("orgId", obj.getLabel());
                    orgObj.put("content", obj.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                modifiedOrgArray.put(orgObj);
            }
        }

        params.put("removeOrgCombinationIds", removedOrgArray);
        params.put("addOrgCombinationIds", addedOrgArray);
        params.put("editOrgCombinationIds", modifiedOrgArray);
        return params;
    }

    /**
     * startRecord and pageSize are boxed as Long here, while the int-based builders further down
     * put Integer values.
     */
    public Map<String, Object> buildPagedObjectParams(String missionId, String objectType, long startRecord, long pageSize, String isSecurity) {
        Map<String, Object> params = new HashMap<>();
        params.put("objectId", missionId);
        params.put("objectType", objectType);
        params.put("startRecord", startRecord);
        params.put("pageSize", pageSize);
        params.put("isSecurity", isSecurity);
        return params;
    }

    public Map<String, Object> buildSearchParams(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("strSearch", keyword);
        return params;
    }

    public Map<String, Object> buildKeywordTypeParams(String keyword, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("type", type);
        return params;
    }

    /**
     * orgIdsByRole is always an empty string; only the paging values and strSearch vary.
     */
    public Map<String, Object> buildOrgSearchParams(long startRecord, long pageSize, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgIdsByRole", "");
        params.put("startRecord", startRecord);
        params.put("pageSize", pageSize);
        params.put("strSearch", keyword);
        return params;
    }

    /**
     * status is sent under sourceId; the map has no status key.
     */
    public Map<String, Object> buildSourcePagedParams(String status, long startRecord, long pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("sourceId", status);
        params.put("startRecord", startRecord);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * Builds a keyword page request, with isClear read as a total record count. For example,
     * isClear "45" with startRecord 40 gives limit 5, and pageSize becomes 5 whenever 5 is below
     * GlobalInfo.listLimit; otherwise pageSize stays at listLimit.
     */
    public Map<String, Object> buildKeywordPageParams(int startRecord, int pageSize, String keyword, String otherType, String isClear) {
        // Page size is capped by the records remaining up to the given total
        int maxRecord = GlobalInfo.listLimit;
        if (!VofficeUtils.equalsIgnoreCase(isClear, "")) {
            // A non-numeric isClear throws NumberFormatException, which is caught and printed, so
            // pageSize stays at listLimit.
            try {
                int limit = Integer.parseInt(isClear) - startRecord;
                if (limit < GlobalInfo.listLimit) {
                    maxRecord = limit;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A type of "1", matched through VofficeUtils.equalsIgnoreCase, is sent as an empty type
        // string.
        if (VofficeUtils.equalsIgnoreCase(otherType, "1")) {
            otherType = "";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("type", otherType);
        params.put("startRecord", startRecord);
        params.put("pageSize", maxRecord);
        return params;
    }

    /**
     * enforcementId is put only when type is 2; for other types the key is absent, not null.
     * pageSize is always GlobalInfo.listLimit as read at call time.
     */
    public Map<String, Object> buildAssigneeTaskParams(String isCount, String keyword, int type, int status, String startDateFrom, String startDateTo, int startRecord, String enforcementId) {
        Map<String, Object> params = new HashMap<>();
        params.put("isCount", isCount);
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("status", status);
        params.put("startDateFrom", startDateFrom);
        if (type == 2) {
            params.put("enforcementId", enforcementId);
        }

        params.put("startDateTo", startDateTo);
        params.put("startRecord", startRecord);
        params.put("pageSize", GlobalInfo.listLimit);
        return params;
    }

    /**
     * Uses the same filter keys as buildAssigneeTaskParams but has no enforcementId, always starts
     * from record 0 and takes fetchCount as pageSize.
     */
    public Map<String, Object> buildCountParams(String isCount, String keyword, int type, int status, String startDateFrom, String startDateTo, int fetchCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("isCount", isCount);
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("status", status);
        params.put("startDateFrom", startDateFrom);
        params.put("startDateTo", startDateTo);
        params.put("startRecord", 0);
        params.put("pageSize", fetchCount);
        return params;
    }

    /**
     * The keys give the meaning: limitTimeStr goes under sourceMapId, isForceConclusion under
     * objectId and isReport under sourceType.
     */
    public Map<String, Object> buildSourceMapParams(String limitTimeStr, String isForceConclusion, String isReport) {
        Map<String, Object> params = new HashMap<>();
        params.put("sourceMapId", limitTimeStr);
        params.put("objectId", isForceConclusion);
        params.put("sourceType", isReport);
        return params;
    }

    /**
     * Only taskId keeps its name. status goes under receiverComment, receiveDate under
     * commanderId, assignee under enforcementId and assignDate under receiverType.
     */
    public Map<String, Object> buildReceiveTaskStatusParams(String taskId, String status, String receiveDate, String assignee, String assignDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("receiverComment", status);
        params.put("commanderId", receiveDate);
        params.put("enforcementId", assignee);
        params.put("receiverType", assignDate);
        return params;
    }

    /**
     * searchType is sent as typeDel, status as language and keyword as fieldType.
     */
    public Map<String, Object> buildTypeParams(String searchType, String status, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("typeDel", searchType);
        params.put("language", status);
        params.put("fieldType", keyword);
        return params;
    }

    /**
     * Copies a meeting-minutes JSON record into a new WorkItem, setting a field only when its key
     * is present, so absent keys leave the WorkItem's defaults. The setters do not follow the key
     * names: for example, meetingMinutesId goes to setSequence, conclusionId to setPriority,
     * conclusionPhoneNumber to setStatus and createdDate to setDeadline.
     */
    public static WorkItem parseMeetingMinutes(JSONObject json) {
        WorkItem task = new WorkItem();

        // The first JSONException, such as a non-integer value under a key read with getInt, stops
        // the copying. Fields checked after it stay unset, and the partly filled task is still
        // returned. A null json throws NullPointerException, which this catch does not handle.
        try {
            if (json.has("meetingMinutesId")) {
                task.setSequence(json.getInt("meetingMinutesId"));
            }

            if (json.has("title")) {
                task.setTitle(json.getString("title"));
            }

            if (json.has("conclusionId")) {
                task.setPriority(json.getInt("conclusionId"));
            }

            if (json.has("conclusionName")) {
                task.setCode(json.getString("conclusionName"));
            }

            if (json.has("conclusionEmployeeCode")) {
                task.setName(json.getString("conclusionEmployeeCode"));
            }

            if (json.has("conclusionPhoneNumber")) {
                task.setStatus(json.getString("conclusionPhoneNumber"));
            }

            if (json.has("conclusionEmail")) {
                task.setAssignee(json.getString("conclusionEmail"));
            }

            if (json.has("orgConclusionName")) {
                task.setDepartment(json.getString("orgConclusionName"));
            }

            if (json.has("orgConclusionPathName")) {
                task.setStartDate(json.getString("orgConclusionPathName"));
            }

            if (json.has("orgConclusionId")) {
                task.setEndDate(json.getString("orgConclusionId"));
            }

            if (json.has("conclusionDate")) {
                task.setCreator(json.getString("conclusionDate"));
            }

            if (json.has("typeOfRecordId")) {
                task.setNote(json.getString("typeOfRecordId"));
            }

            // status is read as an int and stored through setProgress, while setStatus above was
            // filled from conclusionPhoneNumber.
            if (json.has("status")) {
                task.setProgress(json.getInt("status"));
            }

            if (json.has("createdBy")) {
                task.setCreatedAt(json.getString("createdBy"));
            }

            if (json.has("createdName")) {
                task.setUpdatedAt(json.getString("createdName"));
            }

            if (json.has("createdDate")) {
                task.setDeadline(json.getString("createdDate"));
            }

            // delFlag is the last int key; it is stored through setCount.
            if (json.has("delFlag")) {
                task.setCount(json.getInt("delFlag"));
            }

            if (json.has("orgConclusionCode")) {
                task.setOwner(json.getString("orgConclusionCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return task;
    }
}
