/*
 * Holds one directory employee as plain string fields filled through setters. Only the id and
 * display name have getters; the other fields are package-visible, so only code in this package
 * can read them.
 */
package com.jalrolix.voffice.work.request.detail;

/**
 * A proposer or commander from the directory, as getListPropose returns it.
 */
public class EmployeeInfo {

    /**
     * Every field stays null until its setter runs, so a partly filled entry returns null from
     * getEmployeeId or getDisplayName.
     */
    String employeeId;
    String orgName;
    String sysOrganizationId;
    String pathName;
    String displayName;
    String position;
    String employeeCode;
    String mobilePhone;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setSysOrganizationId(String sysOrganizationId) {
        this.sysOrganizationId = sysOrganizationId;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
