/*
 * Holds one staff member as plain fields. Many alias getters and setters share a backing field
 * instead of storing separate values, so writing through one alias changes what all its other
 * aliases return. Three boolean flags, a count and a timestamp sit alongside the strings.
 */
package com.app.core.model;

/**
 * A favourite or selectable staff member. Some screens read the same fields under other names:
 * subtitle/id = employeeId, url = employeeCode, note/mobilePhone = mobile, phone = email,
 * address/position = jobTitle, code/orgId/sysOrganizationId = groupId, name/orgName = groupName,
 * displayName = fullName, activate = isActive, locked = received, selected = selectedByGroup,
 * enabled = selectedDirectly.
 */
public class UserProfile {

	/**
	 * isActive starts as "", so getIsActive and getActivate return an empty string before any
	 * setter runs; the other strings start null.
	 */
	String groupId, groupName, email, fullName, jobTitle, loginName, mobile, staffId, employeeId,
			employeeCode, isActive = "";
	int count;
	long timestamp;
	boolean received, selectedByGroup, selectedDirectly;

	public String getGroupId() { return groupId; }
	public void setGroupId(String groupId) { this.groupId = groupId; }
	/**
	 * getCode, getOrgId and getSysOrganizationId all return groupId; only setGroupId and setCode
	 * write it.
	 */
	public String getCode() { return groupId; }
	public void setCode(String code) { groupId = code; }
	public String getOrgId() { return groupId; }
	public String getSysOrganizationId() { return groupId; }

	public String getGroupName() { return groupName; }
	public void setGroupName(String groupName) { this.groupName = groupName; }
	public String getName() { return groupName; }
	public void setName(String name) { groupName = name; }
	public String getOrgName() { return groupName; }

	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	/**
	 * getPhone reads email, so setPhone("x") and setEmail("x") are the same write.
	 */
	public String getPhone() { return email; }
	public void setPhone(String phone) { email = phone; }

	public String getFullName() { return fullName; }
	public void setFullName(String fullName) { this.fullName = fullName; }
	public String getDisplayName() { return fullName; }

	public String getJobTitle() { return jobTitle; }
	public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }
	public void setAddress(String address) { jobTitle = address; }
	public void setPosition(String position) { jobTitle = position; }

	public String getLoginName() { return loginName; }

	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getMobilePhone() { return mobile; }
	/**
	 * getMobilePhone and getNote both read mobile, which setMobile or setNote writes.
	 */
	public String getNote() { return mobile; }
	public void setNote(String note) { mobile = note; }

	public String getStaffId() { return staffId; }
	public void setStaffId(String staffId) { this.staffId = staffId; }

	public String getEmployeeId() { return employeeId; }
	public void setEmployeeId(String employeeId) { this.employeeId = employeeId; }
	/**
	 * getId and getSubtitle both return employeeId, and setSubtitle overwrites it.
	 */
	public String getId() { return employeeId; }
	public String getSubtitle() { return employeeId; }
	public void setSubtitle(String subtitle) { employeeId = subtitle; }

	public String getEmployeeCode() { return employeeCode; }
	public void setEmployeeCode(String employeeCode) { this.employeeCode = employeeCode; }
	/**
	 * getUrl returns employeeCode; there is no separate link field.
	 */
	public String getUrl() { return employeeCode; }
	public void setUrl(String url) { employeeCode = url; }

	public String getIsActive() { return isActive; }
	public void setIsActive(String isActive) { this.isActive = isActive; }
	public String getActivate() { return isActive; }
	public void setActivate(String activate) { isActive = activate; }

	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }

	public long getTimestamp() { return timestamp; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

	/**
	 * isLocked reports received; there is no setLocked, so use setReceived.
	 */
	public boolean isLocked() { return received; }
	public void setReceived(boolean received) { this.received = received; }
	/**
	 * isSelected and isEnabled read two independent flags, selectedByGroup and selectedDirectly. A
	 * person can be marked by group, directly, by both or by neither, and each flag has its own
	 * setter.
	 */
	public boolean isSelected() { return selectedByGroup; }
	public void setSelectedByGroup(boolean selectedByGroup) { this.selectedByGroup = selectedByGroup; }
	public boolean isEnabled() { return selectedDirectly; }
	public void setSelectedDirectly(boolean selectedDirectly) { this.selectedDirectly = selectedDirectly; }
}
