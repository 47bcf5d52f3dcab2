/*
 * Holds task-related names, all interleaved: final dotted call names under task and
 * taskPointHandler, final upper-case keys (most of them prefixed LL_ or FN_), three final int
 * values, two final numeric strings and many non-final single-word keys. A closing declaration
 * builds upper-case aliases, some of them copied from earlier fields, so it has to stay below
 * those fields.
 */
package com.w.api;

public class TaskApiConstants {
    /**
     * The taskPointHandler and task paths are scattered through the list; each one is final,
     * unlike most of the keys around it.
     */
    public static final String getTaskPointSummaryPath = "taskPointHandler.getTaskPointSummary";
    public static String dateComplete = "dateComplete";
    /**
     * One of several status keys spread through the list; statusApprovedOrgAssign,
     * statusApprovedOrgPerform and its Name form appear near the end.
     */
    public static String statusApprovedOrgAssignName = "statusApprovedOrgAssignName";

    public static final String deleteTaskPath = "task.deleteTask";
    public static String fieldId = "fieldId";
    public static String commentOrgAssign = "commentOrgAssign";
    public static String stateLayOut = "stateLayOut";
    public static String fieldName = "fieldName";
    /**
     * difficult and difficultAlt hold the same string, as do createdDateRecord and createdDate,
     * and orientationId and orientationIdAlt; assigning to one field of a pair at run time leaves
     * its partner unchanged.
     */
    public static String difficult = "difficult";
    /**
     * The LL_ keys are final Strings with literal values, so unlike the plain keys they are
     * constant expressions and can serve, for example, as switch case labels.
     */
    public static final String listUserAssignKey = "LL_LISTUSERASSIGN";
    public static String statusName = "statusName";
    public static String createdDateRecord = "createdDate";
    public static final String listReceivedKey = "LL_LISTRECEIVED";
    public static String frequenceUpdateName = "frequenceUpdateName";
    public static String difficultAlt = "difficult";
    public static final String listLeaderKey = "LL_LISTLEADER";
    public static String orgType = "orgType";
    public static String propose = "propose";
    public static final String listDepartKey = "LL_LISTDEPART";
    public static String performId = "performId";
    public static String orgCombinationId = "orgCombinationId";
    public static String statusId = "statusId";
    public static String performName = "performName";
    public static String orgCombinationName = "orgCombinationName";
    public static String isGetTaskCurrentDate = "isGetTaskCurrentDate";
    public static String sourceMapId = "sourceMapId";
    public static String missionResult = "missionResult";
    public static String approveStatus = "approveStatus";
    public static String sourceType = "sourceType";
    public static String permissionOfAssignOrg = "permissionOfAssignOrg";
    public static String userId = "userId";
    public static String sourceName = "sourceName";
    public static String created = "created";
    public static String taskName = "taskName";
    public static String sourceId = "sourceId";
    public static String deliver = "deliver";
    public static String isMain = "isMain";
    public static String orientationItem = "orientationItem";
    public static String guide = "guide";
    public static String pageSize = "pageSize";
    public static String orientationId = "orientationId";
    /**
     * edit, delete, transfer, reject, approve, update and create are plain word keys interleaved
     * with unrelated keys; each value equals its field name.
     */
    public static String edit = "edit";
    public static String startRecord = "startRecord";
    public static String orientationIdAlt = "orientationId";
    public static String delete = "delete";
    public static String month = "month";
    public static String empId = "empId";
    public static String transfer = "transfer";
    public static String year = "year";
    public static String orientationDate = "orientationDate";
    public static String permissionOfPerformOrg = "permissionOfPerformOrg";
    public static String isNotExprired = "isNotExprired";
    public static String orientationType = "orientationType";
    public static String reject = "reject";
    /**
     * FromDate starts with a capital letter while toDate does not; strings compare case by case,
     * so fromDate would be a different key.
     */
    public static String FromDate = "FromDate";
    public static String createdDate = "createdDate";
    public static String approve = "approve";
    public static String toDate = "toDate";
    public static String orgName = "orgName";
    public static String update = "update";
    public static String recvGroupId = "recvGroupId";
    public static String displayName = "displayName";
    public static String create = "create";
    public static String progress = "progress";
    public static String fileAttachment = "fileAttachment";
    public static String permissionOfCombinationOrg = "permissionOfCombinationOrg";
    public static String startDate = "startDate";
    public static String meetingItem = "meetingItem";
    public static String parentWorkId = "parentWorkId";
    public static String meetingMinutesId = "meetingMinutesId";
    public static String groupName = "groupName";
    public static String title = "title";
    public static String status = "status";
    public static String code = "code";
    /**
     * thresholdLow, thresholdMid and thresholdHigh are the only int fields here; because they are
     * final and set from literals, they are compile-time constants.
     */
    public static final int thresholdLow = 45;
    public static String creatorId = "creatorId";
    public static String conclusionId = "conclusionId";
    public static final int thresholdMid = 40;
    public static String isDeptWork = "isDeptWork";
    public static String conclusionName = "conclusionName";
    public static final int thresholdHigh = 50;
    public static String mainGroupName = "mainGroupName";
    public static String conclusionEmployeeCode = "conclusionEmployeeCode";
    /**
     * zeroValue and twoValue hold digit characters as Strings, not numbers, so they can only be
     * compared with other strings, for example by equals.
     */
    public static final String zeroValue = "0";
    public static String taskID = "taskID";
    public static String conclusionEmail = "conclusionEmail";
    public static final String twoValue = "2";
    public static String recvStaffId = "recvStaffId";
    public static String orgConclusionName = "orgConclusionName";
    /**
     * The value is MISSONIDTASK exactly as written; like taskBundleItemKey, it has no LL_ or FN_
     * prefix.
     */
    public static final String missionIdTaskKey = "MISSONIDTASK";
    public static String parentGroupId = "parentGroupId";
    public static String orgConclusionPathName = "orgConclusionPathName";
    public static final String taskBundleItemKey = "BUNDLE_DATA_ITEM_TASK";
    public static String parentGroupName = "parentGroupName";
    public static String orgConclusionId = "orgConclusionId";
    public static final String searchTaskByLeaderPath = "task.searchTaskByLeader";
    public static String creatorName = "creatorName";
    public static String conclusionDate = "conclusionDate";
    public static final String searchTaskByGroupPath = "task.searchTaskByGroup";
    /**
     * endtDate holds endtDate, while END_DATE in the closing declaration holds endDate, so they
     * are two different keys.
     */
    public static String endtDate = "endtDate";
    public static String typeOfRecordId = "typeOfRecordId";
    public static final String getTaskGiveByLeaderCountPath = "task.getTaskGiveByLeaderCount";
    public static String mainRecvGroupId = "mainRecvGroupId";
    public static String createdName = "createdName";
    public static final String getTaskGiveByMeCountPath = "task.getTaskGiveByMeCount";
    public static String recvStaffName = "recvStaffName";
    public static String delFlag = "delFlag";
    public static final String getTaksGroupByDeptCountPath = "task.getTaksGroupByDeptCount";
    public static String listLeader = "listLeader";
    public static String orgConclusionCode = "orgConclusionCode";
    public static final String getMyTaskCountPath = "task.getMyTaskCount";
    public static String fullname = "fullname";
    public static String sourceItem = "sourceItem";
    /**
     * countSelectedKey and userSelectKey share the FN_ prefix; userSelectKey holds the same
     * FN_USERSELECT as TaskPointApiConstants.userSelectKey.
     */
    public static final String countSelectedKey = "FN_GETCOUNTSELECTED";
    public static String missionId = "missionId";
    public static String objectId = "objectId";
    public static final String userSelectKey = "FN_USERSELECT";
    public static String missionName = "missionName";
    public static String objectType = "objectType";
    public static final String createOrUpdateAssignTaskPath = "taskPointHandler.createOrUpdateAssignTask";
    public static String orgPerformId = "orgPerformId";
    public static String fileAttachmentId = "fileAttachmentId";
    public static final String searchTaskProposalPath = "taskPointHandler.searchTaskProposal";
    public static String frequenceUpdate = "frequenceUpdate";
    public static String fileName = "fileName";
    public static final String searchAssignTaskPath = "taskPointHandler.searchAssignTask";
    public static String listSource = "listSource";
    public static String filePath = "filePath";
    public static final String searchPointAssignTaskPath = "taskPointHandler.searchPointAssignTask";
    public static String dateStart = "dateStart";
    public static String fileSize = "fileSize";
    public static final String searchPointTaskFromLeaderPath = "taskPointHandler.searchPointTaskFromLeader";
    public static String orgAssignName = "orgAssignName";
    public static String action = "action";
    public static final String sendProposalAssignTaskPath = "taskPointHandler.sendProposalAssignTask";
    public static String content = "content";
    public static String createdBy = "createdBy";
    /**
     * Holds the same value as searchTaskProposalPath, taskPointHandler.searchTaskProposal, so the
     * two fields are interchangeable as values.
     */
    public static final String searchTaskProposalAltPath = "taskPointHandler.searchTaskProposal";
    public static String orgPerformName = "orgPerformName";
    public static String createdByName = "createdByName";
    /**
     * TaskPointApiConstants declares a field with the same value.
     */
    public static final String getListStaffTaskPointPath = "taskPointHandler.getListStaffTaskPoint";
    public static String orgAssignId = "orgAssignId";
    public static String statusApprovedOrgPerform = "statusApprovedOrgPerform";
    public static final String getAllTaskMarkPath = "taskPointHandler.getAllTaskMark";
    public static String assignName = "assignName";
    public static String statusApprovedOrgPerformName = "statusApprovedOrgPerformName";
    public static final String pointSelfAssignTaskPath = "taskPointHandler.pointSelfAssignTask";
    public static String target = "target";
    public static String commentOrgPerform = "commentOrgPerform";
    public static final String pointDirectorAssignTaskPath = "taskPointHandler.pointDirectorAssignTask";
    public static String assignId = "assignId";
    public static String statusApprovedOrgAssign = "statusApprovedOrgAssign";

    /**
     * Static fields initialize in declaration order, so when the class loads, TITLE, CODE,
     * START_DATE and CREATED_AT take the values of title, code, startDate and createdDate; TITLE
     * becomes title and CREATED_AT becomes createdDate. Those source fields are not final, so a
     * later assignment to title leaves TITLE as it was. Moving this declaration above its sources
     * would be an illegal forward reference. REQUEST_PERFORM_ID and REQUEST_PERFORM_NAME hold
     * performUnitId and performUnitName, not their own field names.
     */
    public static String SEQUENCE = "sequence", TITLE = title, CODE = code, PRIORITY = "priority", NAME = "name",
            ASSIGNEE = "assignee", DESCRIPTION = "description", DEPARTMENT = "department", START_DATE = startDate,
            END_DATE = "endDate", CREATOR = "creator", CATEGORY_ID = "categoryId", CREATED_AT = createdDate,
            UPDATED_AT = "updatedDate", DEADLINE = "deadline", COUNT = "count", OWNER = "owner",
            SOURCE_NAME = "sourceName", SOURCE_PHONE = "sourcePhone", SOURCE_EMAIL = "sourceEmail",
            SOURCE_TITLE = "sourceTitle", REQUEST_PERFORM_ID = "performUnitId", REQUEST_PERFORM_NAME = "performUnitName";
}
