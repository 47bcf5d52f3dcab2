/*
 * Mutable holder for one reference entry. Every value, including dates, counts, ids and progress,
 * is kept as a string, and each setter stores its argument in the same-named field without checks
 * or conversion. There are no getters; the fields are package-private, so code in this package
 * reads them directly. Fields never set stay null, and a repeated setter call overwrites the
 * earlier value.
 */
package com.jalrolix.voffice.document.detail;

/**
 * One work or task related to a document, as listed in the detail response's references.
 */
public class DocumentReference {
    /**
     * Declared several to a line in alphabetical order of their names, so the grouping carries no
     * meaning.
     */
    String arrJoinGroupIdName, arrJoinStaffGroupId, arrJoinStaffIdName, completedDate, conclusionId, conclusionName, creatorId, creatorName;
    String deptWork, description, endDate, groupName, joinGroupName, joinStaffName, logUserName, main;
    /**
     * month and year are separate strings from startDate and endDate, and nothing here keeps them
     * consistent with each other.
     */
    String mainGroupName, mainRecvGroupId, month, officialDispatchId, otherTask, parentGroupId, parentGroupName, parentWorkId;
    /**
     * progress and status are strings too, so any comparison against them is a text comparison,
     * not a numeric one.
     */
    String parentWorkName, progress, proposalStatus, recvGroupId, recvStaffId, recvStaffName, startDate, status;
    /**
     * taskCount is kept as text; anything doing arithmetic with it must parse it and handle a null
     * or non-numeric value.
     */
    String taskCount, taskId, taskName, taskProposalId, taskType, typeId, year;

    /**
     * Each setter accepts null and stores it as is; none reads or changes another field, so they
     * can be called in any order.
     */
    public void setArrJoinGroupIdName(String arrJoinGroupIdName) { this.arrJoinGroupIdName = arrJoinGroupIdName; }
    public void setArrJoinStaffGroupId(String arrJoinStaffGroupId) { this.arrJoinStaffGroupId = arrJoinStaffGroupId; }
    public void setArrJoinStaffIdName(String arrJoinStaffIdName) { this.arrJoinStaffIdName = arrJoinStaffIdName; }
    public void setCompletedDate(String completedDate) { this.completedDate = completedDate; }
    public void setConclusionId(String conclusionId) { this.conclusionId = conclusionId; }
    public void setConclusionName(String conclusionName) { this.conclusionName = conclusionName; }
    public void setCreatorId(String creatorId) { this.creatorId = creatorId; }
    public void setCreatorName(String creatorName) { this.creatorName = creatorName; }
    public void setDeptWork(String deptWork) { this.deptWork = deptWork; }
    public void setDescription(String description) { this.description = description; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public void setJoinGroupName(String joinGroupName) { this.joinGroupName = joinGroupName; }
    public void setJoinStaffName(String joinStaffName) { this.joinStaffName = joinStaffName; }
    public void setLogUserName(String logUserName) { this.logUserName = logUserName; }
    public void setMain(String main) { this.main = main; }
    public void setMainGroupName(String mainGroupName) { this.mainGroupName = mainGroupName; }
    public void setMainRecvGroupId(String mainRecvGroupId) { this.mainRecvGroupId = mainRecvGroupId; }
    public void setMonth(String month) { this.month = month; }
    public void setOfficialDispatchId(String officialDispatchId) { this.officialDispatchId = officialDispatchId; }
    public void setOtherTask(String otherTask) { this.otherTask = otherTask; }
    public void setParentGroupId(String parentGroupId) { this.parentGroupId = parentGroupId; }
    public void setParentGroupName(String parentGroupName) { this.parentGroupName = parentGroupName; }
    public void setParentWorkId(String parentWorkId) { this.parentWorkId = parentWorkId; }
    public void setParentWorkName(String parentWorkName) { this.parentWorkName = parentWorkName; }
    public void setProgress(String progress) { this.progress = progress; }
    public void setProposalStatus(String proposalStatus) { this.proposalStatus = proposalStatus; }
    public void setRecvGroupId(String recvGroupId) { this.recvGroupId = recvGroupId; }
    public void setRecvStaffId(String recvStaffId) { this.recvStaffId = recvStaffId; }
    public void setRecvStaffName(String recvStaffName) { this.recvStaffName = recvStaffName; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public void setStatus(String status) { this.status = status; }
    public void setTaskCount(String taskCount) { this.taskCount = taskCount; }
    /**
     * taskId and taskName are set independently; nothing here ties a name to its id.
     */
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
    public void setTaskProposalId(String taskProposalId) { this.taskProposalId = taskProposalId; }
    public void setTaskType(String taskType) { this.taskType = taskType; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public void setYear(String year) { this.year = year; }
}
