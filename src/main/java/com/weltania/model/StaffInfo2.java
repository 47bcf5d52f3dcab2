/*
 * Holds one staff entry as text fields plus an int sort order. The constructor sets every string
 * to empty and sortOrder to 0, so getters return non-null text unless a setter is given null.
 * StaffInfoList fills these fields from JSON, placing some payload keys into fields with other
 * names, such as the email key into staffNumber.
 */
package com.weltania.model;

public class StaffInfo2 {
	String id;
	String avatar;
	String title;
	String remark;
	String position;
	String chiefId;
	String phone;
	String departmentName;
	/**
	 * StaffInfoList.parseItems does not set sortOrder, so parsed entries keep 0.
	 */
	int sortOrder;
	String staffNumber;
	String empId;

	public StaffInfo2() {
		id = "";
		avatar = "";
		title = "";
		remark = "";
		position = "";
		chiefId = "";
		phone = "";
		departmentName = "";
		sortOrder = 0;
		staffNumber = "";
		empId = "";
	}

	public String getPosition() {
		return position;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getStaffNumber() {
		return staffNumber;
	}

	public String getEmpId() {
		return this.empId;
	}

	public String getPhone() {
		return this.phone;
	}

	public String getTitle() {
		return this.title;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public String getId() {
		return this.id;
	}

	public String getRemark() {
		return this.remark;
	}

	public int getSortOrder() {
		return this.sortOrder;
	}

	public String getChiefId() {
		return this.chiefId;
	}

	public void setPosition(String pos) {
		this.position = pos;
	}

	public void setDepartmentName(String depatName) {
		this.departmentName = depatName;
	}

	public void setStaffNumber(String staffNum) {
		this.staffNumber = staffNum;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setChiefId(String chiefId) {
		this.chiefId = chiefId;
	}
}
