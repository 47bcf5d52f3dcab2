/*
 * Holds one department record as plain fields. Several alias getters and setters read and write
 * the same backing field instead of storing separate values, so writing through any alias changes
 * what every other alias of that field returns. For example, setEmail("7") makes getOrgId() and
 * getId() both return "7".
 */
package com.app.core.model;

/**
 * A favourite or selectable department. Some screens read the same fields under other names:
 * code = path, type = orgParentId, phone = orgLevel, email/id = orgId, address/name = orgName,
 * label = groupIdVof1, note = isActive, remark = orgLevelManage, enabled = received.
 */
public class ContactInfo {

	/**
	 * isActive starts as an empty string, so getIsActive and getNote return "" rather than null
	 * before any setter runs; every other string field starts null.
	 */
	String path, orgParentId, orgLevel, orgId, orgName, groupIdVof1, isActive = "", orgLevelManage;
	int count;
	long timestamp;
	boolean received;

	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public void setCode(String code) { path = code; }

	public String getOrgParentId() { return orgParentId; }
	public void setOrgParentId(String orgParentId) { this.orgParentId = orgParentId; }
	/**
	 * getType has no setter of its own; write orgParentId through setOrgParentId.
	 */
	public String getType() { return orgParentId; }

	public String getOrgLevel() { return orgLevel; }
	public void setOrgLevel(String orgLevel) { this.orgLevel = orgLevel; }
	public void setPhone(String phone) { orgLevel = phone; }

	public String getOrgId() { return orgId; }
	public void setOrgId(String orgId) { this.orgId = orgId; }
	public String getEmail() { return orgId; }
	public void setEmail(String email) { orgId = email; }
	public String getId() { return orgId; }

	public String getOrgName() { return orgName; }
	public void setOrgName(String orgName) { this.orgName = orgName; }
	public String getAddress() { return orgName; }
	public void setAddress(String address) { orgName = address; }
	public String getName() { return orgName; }

	public String getGroupIdVof1() { return groupIdVof1; }
	public void setGroupIdVof1(String groupIdVof1) { this.groupIdVof1 = groupIdVof1; }
	public void setLabel(String label) { groupIdVof1 = label; }

	public String getIsActive() { return isActive; }
	public void setIsActive(String isActive) { this.isActive = isActive; }
	public String getNote() { return isActive; }
	public void setNote(String note) { isActive = note; }

	public String getOrgLevelManage() { return orgLevelManage; }
	public void setOrgLevelManage(String orgLevelManage) { this.orgLevelManage = orgLevelManage; }
	public void setRemark(String remark) { orgLevelManage = remark; }

	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }

	public long getTimestamp() { return timestamp; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

	/**
	 * getEnabled reports received, which only setReceived writes; there is no setEnabled.
	 */
	public boolean getEnabled() { return received; }
	public void setReceived(boolean received) { this.received = received; }
}
