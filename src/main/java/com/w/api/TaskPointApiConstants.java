/*
 * Holds names for task creation, task search and task points: final dotted call names under task
 * and taskPointHandler, one final FN_ key, many non-final keys, and a closing declaration of
 * upper-case aliases. Several values repeat values in TaskApiConstants and StaffApiConstants, so
 * the same string can be reached through more than one class.
 */
package com.w.api;

public class TaskPointApiConstants {
    /**
     * The point keys come in self and director forms, and summary versions follow further down
     * (summarySelfPoint and summaryDirectorPoint, with their rank and comment keys).
     */
    public static String selfPointRank = "selfPointRank";
    public static String directorPointRank = "directorPointRank";
    public static String completedDate = "completedDate";
    public static String directorComment = "directorComment";
    public static String selfPoint = "selfPoint";
    public static String directorPoint = "directorPoint";
    public static String isProposal = "isProposal";
    public static String taskId = "taskId";
    public static String taskType = "taskType";
    public static String typeId = "typeId";
    public static String proposeGroupId = "proposeGroupId";
    public static String officialDispatchId = "officialDispatchId";
    public static String logUserId = "logUserId";
    public static String staffParentWorkId = "staffParentWorkId";
    public static String groupIsMain = "groupIsMain";
    public static String parentWorkId = "parentWorkId";
    public static String listGroup = "listGroup";
    public static String listTaskPoint = "listTaskPoint";
    public static String mainType = "mainType";
    public static String oldMainType = "oldMainType";
    public static String recGroupId = "recGroupId";
    public static String strSupportGroupsId = "strSupportGroupsId";
    public static String statusId = "statusId";
    public static String isGetTaskCurrentDate = "isGetTaskCurrentDate";
    public static String isMain = "isMain";
    public static String approveStatus = "approveStatus";

    /**
     * createTaskPath and createUmTaskPath both use the task prefix; createGroupAndPersonalTaskPath
     * below repeats the StaffApiConstants value, and getListStaffTaskPointPath repeats the
     * TaskApiConstants value.
     */
    public static final String createTaskPath = "task.createTask";
    public static final String createUmTaskPath = "task.createUmTask";

    public static final String searchTaskByICreatePath = "task.searchTaskByICreate";
    public static final String searchMyTaskPath = "task.searchMyTask";
    /**
     * Same FN_USERSELECT string as TaskApiConstants.userSelectKey; it is final, so like the paths
     * around it it is a compile-time constant.
     */
    public static final String userSelectKey = "FN_USERSELECT";
    public static final String createGroupAndPersonalTaskPath = "task.createGroupAndPersonalTask";
    public static final String getListStaffTaskPointPath = "taskPointHandler.getListStaffTaskPoint";
    public static String userId = "userId";
    public static String taskName = "taskName";
    public static String description = "description";
    public static String startDate = "startDate";
    public static String endDate = "endDate";
    public static String reportType = "reportType";
    public static String staffId = "staffId";
    public static String parentTaskId = "parentTaskId";
    public static String isDeptWork = "isDeptWork";
    public static String creatorId = "creatorId";
    public static String createGroupId = "createGroupId";
    public static String documentId = "documentId";
    public static String logInUser = "logInUser";
    public static String isSendSms = "isSendSms";
    public static String month = "month";
    public static String year = "year";
    public static String fromDate = "fromDate";
    public static String toDate = "toDate";
    public static String selfComment = "selfComment";
    public static String summaryDirectorPointRank = "summaryDirectorPointRank";
    public static String summaryDirectorPoint = "summaryDirectorPoint";
    /**
     * taskIdCaps and taskIdCapsAlt both hold taskID, which differs from taskId only in case; Java
     * string equality keeps the two apart.
     */
    public static String taskIdCaps = "taskID";
    public static String listTaskProposal = "listTaskProposal";
    public static String listMyTask = "listMyTask";
    public static String leaderId = "leaderId";
    public static String isDirectorPointDetail = "isDirectorPointDetail";

    public static String summarySelfComment = "summarySelfComment";
    public static String summarySelfPointRank = "summarySelfPointRank";
    public static String summarySelfPoint = "summarySelfPoint";
    public static String proposalStatus = "proposalStatus";
    public static String listStaff = "listStaff";
    public static String taskMarkId = "taskMarkId";
    public static String minValue = "minValue";
    public static String name = "name";
    public static String value = "value";
    public static String maxValue = "maxValue";
    public static String isDepartmentWork = "isDepartmentWork";
    public static String docId = "docId";
    /**
     * lstGroupId and listGroupId are separate keys, as are lstStaff and listStaff; their values
     * differ in the lst or list prefix.
     */
    public static String lstGroupId = "lstGroupId";
    public static String lstStaff = "lstStaff";
    public static String comment = "comment";
    public static String publisherId = "publisherId";
    public static String listGroupId = "listGroupId";
    public static String state = "state";
    public static String textId = "textId";
    public static String startRecord = "startRecord";
    /**
     * lstPersonalGroup and lstGroupByGroup are copied into the receiver aliases at the end, so
     * their declarations must stay above that statement.
     */
    public static String lstPersonalGroup = "lstPersonalGroup";
    public static String pageSize = "pageSize";
    public static String lstGroupByGroup = "lstGroupByGroup";
    public static String recvGroupId = "recvGroupId";
    public static String progress = "progress";
    public static String groupName = "groupName";
    public static String status = "status";
    public static String mainGroupName = "mainGroupName";
    public static String taskIdCapsAlt = "taskID";
    public static String recvStaffId = "recvStaffId";
    public static String parentGroupId = "parentGroupId";
    public static String parentGroupName = "parentGroupName";
    public static String creatorName = "creatorName";
    /**
     * endtDate and endDate are separate fields with distinct values, one letter apart.
     */
    public static String endtDate = "endtDate";
    public static String mainRecvGroupId = "mainRecvGroupId";
    public static String recvStaffName = "recvStaffName";
    public static String groupId = "groupId";
    public static String lstTaskPointResult = "lstTaskPointResult";
    /**
     * orginalTaskId, orginalTaskType and curentProcess are keys whose values match their field
     * names letter for letter.
     */
    public static String orginalTaskId = "orginalTaskId";
    public static String orginalTaskType = "orginalTaskType";
    public static String curentProcess = "curentProcess";
    public static String lstAssignTaskResult = "lstAssignTaskResult";
    public static String dataJson = "dataJson";
    public static String isApprove = "isApprove";
    public static String directorId = "directorId";
    public static String isSelfPointDetail = "isSelfPointDetail";
    public static String summaryDirectorComment = "summaryDirectorComment";

    /**
     * Static initializers run top to bottom, so this declaration must follow every field it
     * copies. Thirteen aliases take the current values of earlier fields; for example, TASK_ID
     * gets taskId and LST_RECEIVER_PERSONAL_GROUP gets lstPersonalGroup. Each copy is made once
     * when the class loads, so reassigning taskId later leaves TASK_ID unchanged. documentIdKey
     * and DOCUMENT_ID both copy documentId, and PWORK_ID holds PworkID in mixed case.
     */
    public static String TASK_ID = taskId, TASK_NAME = taskName, TASK_CONTENT = "taskContent", START_DATE = startDate,
            END_DATE = endDate, PRIORITY = "priority", STATUS = status, CREATOR_ID = creatorId, ASSIGNER_ID = "assignerId",
            PERFORMER_ID = "performerId", ORG_ID = "orgId", PARENT_ID = "parentId", DOCUMENT_ID = documentId,
            PROGRESS = progress, TASK_TYPE = taskType, RESULT = "result", NOTE = "note", CATEGORY_ID = "categoryId",
            REMIND_TIME = "remindTime", ATTACHMENTS = "attachments", PWORK_ID = "PworkID", LST_RECEIVER_ORG = "lstReceiverOrg",
            LST_USER_IDS = "lstUserIds", COMMENTS = "comments", DOC_JSON = "docJson", TASK_JSON = "taskJson",
            COMTYPE_MOBILE = "comtypeMobile", INSTRUCTION_JSON = "instructionJson", LST_USER_IDS_RECEIVER = "lstUserIdsReceiver",
            LST_RECEIVER_PERSONAL_GROUP = lstPersonalGroup, LST_RECEIVER_GROUP_BY_GROUP = lstGroupByGroup,
            LST_DOC_JSON = "lstDocJson", LST_TASK_JSON = "lstTaskJson", documentIdKey = documentId, groupIdKey = groupId;
}
