/*
 * Holds fixed strings for department and staff-group calls: dotted call names such as
 * staffGroup.getTreeGroup, and single-word keys such as groupId. Every dotted name is final, and
 * every single-word key is not.
 */
package com.w.api;

public class DepartmentApiConstants {

    public static final String getListTreeDepartPath = "staffGroup.getListTreeDepart";
    /**
     * Holds the same string as listStaffGroupLeafCheckPath, so the two are interchangeable as
     * values, but assigning to one leaves the other as it was.
     */
    public static final String listStaffGroupLeafPath = "staffGroup.getListStaffGroupByParentIdCheckLeaf";
    /**
     * Same value as StaffApiConstants.getTreeGroupPath.
     */
    public static final String getTreeGroupPath = "staffGroup.getTreeGroup";
    public static final String listStaffGroupLeafCheckPath = "staffGroup.getListStaffGroupByParentIdCheckLeaf";
    public static String groupId = "groupId";
    public static String parentId = "parentId";
    public static String departmentTable = "tbl_Department";
    /**
     * Differs from parentId only in the case of its last letter, and Java string equality is
     * case-sensitive, so these are two separate keys; groupIdUpper and groupId differ the same
     * way.
     */
    public static String parentIdUpper = "parentID";
    public static String groupIdUpper = "groupID";
    public static String name = "name";
    public static String description = "description";
    public static String grouplevelLower = "grouplevel";
    public static String groupLevel = "groupLevel";
    public static String listTreeDepart = "listTreeDepart";
    public static String listTreeGroup = "listTreeGroup";
    public static String listStaffGroup = "listStaffGroup";
    public static final String getTreeDepartSignPath = "DocumentService.getTreeDepartSign";

}
