/*
 * Plain serializable record whose fields are reused for more than one kind of document. Callers
 * fill it with setters and read it back with getters; no field is checked, converted or derived
 * from another, so what a getter returns is exactly what was last set.
 */
package com.jalrolix.voffice.workpersonal;


import java.util.List;

/**
 * A file to sign, an assignment card or a rating sheet: both keep the employee name in position, the file name in id, its path in department, its storage in role, the period in note, the type in signDate and the unit in signType.
 */
public class SignInfo implements java.io.Serializable {

    /**
     * String fields start as empty strings, so a getter returns null only if a setter was given
     * null.
     */
    private String fullName = "";
    private String comment = "";
    private String id = "";
    private String position = "";
    private String department = "";
    private String role = "";
    private String note = "";
    private String signDate = "";
    private String signType = "";
    /**
     * tasks has no default, so getTasks returns null until setTasks is called, and callers must
     * check before iterating. WorkAssignInfo is Serializable, so the record can go into a Bundle
     * whole if the list implementation is too.
     */
    private List<WorkAssignInfo> tasks;
    /**
     * subItems is also null until setSubItems is called; WorkItemData is Serializable as well.
     */
    private List<WorkItemData> subItems;

    public String getFullName() {
        return fullName;
    }

    public String getComment() {
        return comment;
    }

    public String getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public String getDepartment() {
        return department;
    }

    public String getRole() {
        return role;
    }

    public String getNote() {
        return note;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getSignType() {
        return signType;
    }

    public List<WorkAssignInfo> getTasks() {
        return tasks;
    }

    public List<WorkItemData> getSubItems() {
        return subItems;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    /**
     * The list is stored by reference, so later changes made by the caller show through getTasks.
     */
    public void setTasks(List<WorkAssignInfo> tasks) {
        this.tasks = tasks;
    }

    /**
     * Also stored by reference, not copied.
     */
    public void setSubItems(List<WorkItemData> subItems) {
        this.subItems = subItems;
    }

}
