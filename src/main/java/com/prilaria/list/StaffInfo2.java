/*
 * Holds one staff member's directory fields as strings and builds lists of them from two JSON
 * shapes. parseStaffList reads the array under listStaff with lowercase keys such as loginname and
 * staffid. parseStaffArray reads a bare array with camelCase keys such as loginName and staffId;
 * groupid is spelled the same in both. Both create fresh instances and use none of the receiver's
 * fields, so any instance can serve as the parser.
 */
package com.prilaria.list;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffInfo2 {
	/**
	 * Every field starts as an empty string, so a key missing from the JSON leaves that field
	 * empty rather than null.
	 */
	String loginName = "";
	String groupName = "";
	String count = "";
	String email = "";
	String staffId = "";
	String groupId = "";
	String fullName = "";
	String jobTitle = "";
	String mobile = "";

	public String getCount() {
		return count;
	}

	public String getEmail() {
		return email;
	}

	public String getFullName() {
		return fullName;
	}

	public String getGroupName() {
		return groupName;
	}
	
	public String getGroupId() {
		return groupId;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	

	public String getLoginName() {
		return loginName;
	}
	
	public String getMobile() {
		return mobile;
	}

	public String getStaffId() {
		return staffId;
	}

	/**
	 * Returns null when the object is null or listStaff is absent or JSON null. Otherwise it
	 * returns one entry per array element, which may be an empty list. A non-object element makes
	 * getJSONObject throw JSONException and aborts the call.
	 */
	public List<StaffInfo2> parseStaffList(JSONObject jsonObject)
			throws JSONException, ParseException {
		List<StaffInfo2> arrayListReal = new ArrayList();

		if (jsonObject == null)
			return null;
		else if(jsonObject.isNull("listStaff"))
			return null;
			
		JSONArray jsonArray = jsonObject
				.getJSONArray("listStaff");
		int count = jsonArray.length();
		for (int i = 0; i < count; i++) {
			JSONObject document = jsonArray.getJSONObject(i);
			StaffInfo2 staff = new StaffInfo2();
			
			// For each key, a present value is stored exactly as getString returns it, an empty
			// string included. An absent key keeps the field's default.
			if (document.has("loginname")) {
				if (document.getString("loginname").equals(""))
					staff.setLoginName("");
				else
					staff.setLoginName(document.getString("loginname"));
			}
			
			if (document.has("groupName")) {
				if (document.getString("groupName").equals(""))
					staff.setGroupName("");
				else
					staff.setGroupName(document.getString("groupName"));
			}
			
			// count is kept as text, so a numeric JSON value 12 is stored as "12".
			if (document.has("count")) {
				if (document.getString("count").equals(""))
					staff.setCount("");
				else
					staff.setCount(document.getString("count"));
			}
			
			if (document.has("email")) {
				if (document.getString("email").equals(""))
					staff.setEmail("");
				else
					staff.setEmail(document.getString("email"));
			}
			
			if (document.has("staffid")) {
				if (document.getString("staffid").equals(""))
					staff.setStaffId("");
				else
					staff.setStaffId(document.getString("staffid"));
			}
			
			if (document.has("groupid")) {
				if (document.getString("groupid").equals(""))
					staff.setGroupId("");
				else
					staff.setGroupId(document.getString("groupid"));
			}
			
			
			if (document.has("fullname")) {
				if (document.getString("fullname").equals(""))
					staff.setFullName("");
				else
					staff.setFullName(document.getString("fullname"));
			}
			
			if (document.has("jobTitle")) {
				if (document.getString("jobTitle").equals(""))
					staff.setJobTitle("");
				else
					staff.setJobTitle(document.getString("jobTitle"));
			}
			
			if (document.has("mobile")) {
				if (document.getString("mobile").equals(""))
					staff.setMobile("");
				else
					staff.setMobile(document.getString("mobile"));
			}
			
			
			arrayListReal.add(staff);
		}

		return arrayListReal;
	}

	/**
	 * Same field rules as parseStaffList, but for a bare array: a null array gives null, and an
	 * empty array gives an empty list.
	 */
	public List<StaffInfo2> parseStaffArray(JSONArray jsonArray)
			throws JSONException, ParseException {
		List<StaffInfo2> arrayListReal = new ArrayList();

		if (jsonArray == null)
			return null;
			
		int count = jsonArray.length();
		for (int i = 0; i < count; i++) {
			JSONObject document = jsonArray.getJSONObject(i);
			StaffInfo2 staff = new StaffInfo2();
			
			// Keys here are camelCase, so an entry carrying only loginname leaves loginName empty.
			if (document.has("loginName")) {
				if (document.getString("loginName").equals(""))
					staff.setLoginName("");
				else
					staff.setLoginName(document.getString("loginName"));
			}
			
			if (document.has("groupName")) {
				if (document.getString("groupName").equals(""))
					staff.setGroupName("");
				else
					staff.setGroupName(document.getString("groupName"));
			}
			
			if (document.has("count")) {
				if (document.getString("count").equals(""))
					staff.setCount("");
				else
					staff.setCount(document.getString("count"));
			}
			
			if (document.has("email")) {
				if (document.getString("email").equals(""))
					staff.setEmail("");
				else
					staff.setEmail(document.getString("email"));
			}
			
			// staffId and fullName likewise differ in case from parseStaffList's staffid and
			// fullname.
			if (document.has("staffId")) {
				if (document.getString("staffId").equals(""))
					staff.setStaffId("");
				else
					staff.setStaffId(document.getString("staffId"));
			}
			
			if (document.has("groupid")) {
				if (document.getString("groupid").equals(""))
					staff.setGroupId("");
				else
					staff.setGroupId(document.getString("groupid"));
			}
			
			
			if (document.has("fullName")) {
				if (document.getString("fullName").equals(""))
					staff.setFullName("");
				else
					staff.setFullName(document.getString("fullName"));
			}
			
			if (document.has("jobTitle")) {
				if (document.getString("jobTitle").equals(""))
					staff.setJobTitle("");
				else
					staff.setJobTitle(document.getString("jobTitle"));
			}
			
			if (document.has("mobile")) {
				if (document.getString("mobile").equals(""))
					staff.setMobile("");
				else
					staff.setMobile(document.getString("mobile"));
			}
			
			
			arrayListReal.add(staff);
		}

		return arrayListReal;
	}

	/**
	 * Setters only assign; the getters return whatever was last passed, null included.
	 */
	public void setCount(String count) {
		this.count = count;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

}
