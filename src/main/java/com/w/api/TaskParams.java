/*
 * Holds shared string constants for task requests. The param fields are request parameter names;
 * they are static but not final, so they can be reassigned at runtime. The api fields are final
 * method names of the form "group.method", and selectedFunctionKey is a separate final key.
 */
package com.w.api;

public class TaskParams {

    /**
     * These keys identify the requesting user, the task creator and the target user.
     */
    public static String paramLoginUserId = "loginUserId";
    public static String paramCreatorId = "creatorId";
    public static String paramUserId = "userId";

    /**
     * These keys carry a progress update: its text, an SMS flag, progress, status and group.
     */
    public static String paramContent = "content";
    public static String paramIsSendSms = "isSendSms";
    public static String paramProgress = "progress";
    public static String paramStatus = "status";
    public static String paramGroupId = "groupId";
    public static String paramIsDepartmentWork = "isDepartmentWork";

    /**
     * These keys describe a task being created or edited, including its parent task and source
     * document.
     */
    public static String paramUserName = "userName";
    public static String paramParentTaskId = "parentTaskId";
    public static String paramDocId = "docId";
    public static String paramTaskName = "taskName";
    public static String paramTaskDeadline = "taskDeadline";
    public static String paramTaskDescription = "taskDescription";

    /**
     * These keys hold a comment and rank points from the assignee and separately from the leader.
     */
    public static String paramTaskUserComment = "taskUserComment";
    public static String paramTaskUserRankpoint = "taskUserRankpoint";
    public static String paramTaskLeaderComment = "taskLeaderComment";
    public static String paramTaskLeaderRankpoint = "taskLeaderRankpoint";

    /**
     * These keys select a period, either by month and year or by start and end date.
     */
    public static String paramStrMonth = "strMonth";
    public static String paramStrYear = "strYear";
    public static String paramStartDate = "startDate";
    public static String paramEndDate = "endDate";
    public static String paramShowControl = "showControl";


    /**
     * Every api name here starts with "task." except apiGetListLeaderFromAssistant, which is in
     * the "staff." group.
     */
    public static final String apiGetTaskDetail =
            "task.getTaskDetail";
    public static final String apiGetAllChildTask =
            "task.getAllChildTask";
    public static final String apiGetUmTaskRequest =
            "task.getUmTaskRequest";
    public static final String apiGetTaskComment =
            "task.getTaskComment";
    public static final String apiGetUmTaskComment =
            "task.getUmTaskComment";
    public static final String apiUpdateTaskProcess =
            "task.updateTaskProcess";
    public static final String apiUpdateUmTaskProcess =
            "task.updateUmTaskProcess";
    public static final String apiDenyApproveTask =
            "task.denyApproveTask";
    public static final String apiDeleteTask =
            "task.deleteTask";
    public static final String apiDeleteUmTask =
            "task.deleteUmtask";
    /**
     * This is a final key placed among the API names, and its value does not follow the
     * "group.method" form.
     */
    public static final String selectedFunctionKey = "FN_SELECTED";
    public static final String apiIsUpdateProgress =
            "task.isUpdateProgress";
    public static final String apiIsEditedTask =
            "task.isEditedTask";
    public static final String apiGetListLeaderFromAssistant =
            "staff.getListLeaderFromAssistant";
    public static final String apiCreateUmTaskRequest =
            "task.createUmTaskRequest";

    public static final String apiGetParentTaskDetail =
            "task.getParentTaskDetail";
    public static final String apiGetListTaskFromDoc =
            "task.getListTaskFromDoc";
    /**
     * More non-final parameter keys, used for task ids, staff ids, department work, status and
     * search type, and the login and receiving group ids.
     */
    public static String paramTaskId = "taskId";
    public static String paramStaffId = "staffId";
    public static String paramDepartmentWork = "departmentWork";
    public static String paramIsDeptWork = "isDeptWork";
    public static String paramTaskStatus = "taskStatus";
    public static String paramTaskSearchType = "taskSearchType";
    public static String paramLoginGroupId = "loginGroupId";
    public static String paramMainRecvGroupId = "mainRecvGroupId";
    public static String paramRecvStaffId = "recvStaffId";
}
