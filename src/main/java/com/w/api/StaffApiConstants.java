/*
 * Holds names for staff, group and contact lookups: the table name tbl_Contact, final dotted call
 * names under task, staffGroup, DocumentService, staffAction, solrSearch and staff, and non-final
 * keys. Several keys differ only by case, such as staffIdLower (staffid) and staffId, or
 * fullnameLower and fullName. Java compares strings case by case, so each spelling is a separate
 * key.
 */
package com.w.api;

public class StaffApiConstants {
    public static String isEnable = "isEnable";
    public static String isAgent = "isAgent";
    public static String groupLevel = "groupLevel";
    public static String groupCode = "groupCode";
    public static String name = "name";
    public static String listTreeGroup = "listTreeGroup";
    public static String listStaffGroup = "listStaffGroup";
    public static String listStaff = "listStaff";
    public static String staffIdLower = "staffid";
    public static String loginname = "loginname";
    public static String groupName = "groupName";
    public static String groupidLower = "groupid";
    public static String searchOr = "searchOr";
    public static String groupType = "groupType";
    public static String description = "description";
    public static String level = "level";

    public static final String createGroupAndPersonalTaskPath = "task.createGroupAndPersonalTask";
    /**
     * Same value as DepartmentApiConstants.getTreeGroupPath.
     */
    public static final String getTreeGroupPath = "staffGroup.getTreeGroup";
    public static final String getListUserSignPath = "DocumentService.getListUserSign";
    public static final String getOrgInfoByIdPath = "staffAction.getOrgInfoById";
    public static final String getEmployeeListPath = "solrSearch.getEmployeeList";
    /**
     * Holds the same value as getListUserMutiGroupAltPath, so replacing either string does not
     * update the other.
     */
    public static final String getListUserMutiGroupPath = "staffAction.getListUserMutiGroup";
    public static final String getListUserPath = "staffAction.getListUser";
    public static final String getListUserMutiGroupAltPath = "staffAction.getListUserMutiGroup";
    public static final String getListLeaderByOrgIdPath = "staffAction.getListLeaderByOrgId";
    public static final String searchStaffMgroupPath = "staff.searchStaffMgroup";
    public static final String countStaffMgroupPath = "staff.countStaffMgroup";
    public static final String getListStaffGroupByPathPath = "staffGroup.getListStaffGroupByPath";
    public static final String getListLeaderFromAssistantPath = "staff.getListLeaderFromAssistant";
    /**
     * Differs from getListStaffGroupByParentIdCheckLeafAltPath only in its prefix, staff instead
     * of staffGroup; the Alt value matches DepartmentApiConstants.listStaffGroupLeafPath.
     */
    public static final String getListStaffGroupByParentIdCheckLeafPath = "staff.getListStaffGroupByParentIdCheckLeaf";
    public static final String getListStaffGroupByParentIdCheckLeafAltPath = "staffGroup.getListStaffGroupByParentIdCheckLeaf";
    public static String contactTable = "tbl_Contact";
    public static String idColumn = "Id";
    public static String userId = "userId";
    public static String parentId = "parentId";
    /**
     * groupNameColumn and groupName both hold groupName, so either field gives the same key.
     */
    public static String groupNameColumn = "groupName";
    public static String loginName = "loginName";
    public static String fullName = "fullName";
    public static String fullnameLower = "fullname";
    public static String position = "position";
    public static String birthDay = "birthDay";
    public static String email = "email";
    public static String mobile = "mobile";
    public static String path = "path";
    public static String pageSize = "pageSize";
    public static String startRecord = "startRecord";
    public static String staffId = "staffId";
    /**
     * groupIdKey (groupID), groupidLower (groupid) and parentIdUpper (parentID) against parentId
     * show keys kept in several cases; use the field whose exact case is needed.
     */
    public static String groupIdKey = "groupID";
    public static String parentIdUpper = "parentID";
    public static String isChoice = "isChoice";
}
