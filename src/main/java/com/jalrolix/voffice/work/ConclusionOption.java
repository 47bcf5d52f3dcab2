/*
 * Mutable bean for one assigner row: five String fields, each null until its setter runs, and
 * getters that return exactly what was set. The fields are package-private, so code in this
 * package may read or write them without the accessors. It holds no logic, validation or equality,
 * so two rows with the same ids are still distinct objects.
 */
package com.jalrolix.voffice.work;

/**
 * One assigner row of an organization (sysOrganizationId, pathName, employeeId, displayName,
 * position), grouped by org id for the depart and assigner menus.
 */
public class ConclusionOption {

    String orgId;
    String pathName;
    String employeeId;
    String displayName;
    String position;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
