/*
 * Plain holder of a person's name, email, phone, title, company, department and avatar URL, with
 * parseList turning a JSON array into a list of such holders. No field has a default, so anything
 * parseList leaves unset stays null; title and department are never set by parseList.
 */
package com.prilaria.list;

import com.jalrolix.voffice.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact {
	String name;
	String email;
	String phone;
	String title;
	String company;
	String department;
	String avatarUrl;
	
	
	
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public String getDepartment() {
		return department;
	}
	public String getName() {
		return name;
	}
	public String getEmail() {
		return email;
	}
	public String getPhone() {
		return phone;
	}
	public String getCompany() {
		return company;
	}
	public String getTitle() {
		return title;
	}
	
	/**
	 * Instance method that reads nothing from this object, so any Contact can be used to call it.
	 */
	public List<Contact> parseList(JSONObject jData) throws JSONException{
		List<Contact> contacts = new ArrayList<Contact>();
		if (jData == null)
			return null;
		
		// isNull is true both when the key is missing and when it holds JSON null, so either case
		// returns null rather than an empty list.
		if (jData.isNull(DocumentParams.listStaffReceiveKey))
			return null;
		JSONArray idArray = jData.getJSONArray(DocumentParams.listStaffReceiveKey);
		int contactCount = idArray.length();
		for (int i = 0; i < contactCount; i++){
			JSONObject obj = idArray.getJSONObject(i);
			Contact c = new Contact();
			// Each value is copied only when it differs from Constants.nullText, leaving the field
			// null otherwise; getString throws JSONException if an element lacks one of these
			// keys.
			if (!obj.getString(DocumentParams.groupIdParamKey).equals(Constants.nullText))
				c.setName(obj.getString(DocumentParams.groupIdParamKey));
			if (!obj.getString(DocumentParams.groupNameLowerKey).equals(Constants.nullText))
				c.setEmail(obj.getString(DocumentParams.groupNameLowerKey));
			if (!obj.getString(DocumentParams.receiveDateKey).equals(Constants.nullText))
				c.setPhone(obj.getString(DocumentParams.receiveDateKey));
			if (!obj.getString(DocumentParams.receiverGroupIdKey).equals(Constants.nullText))
				c.setCompany(obj.getString(DocumentParams.receiverGroupIdKey));
			
			if (!obj.getString(DocumentParams.commentContentKey).equals(Constants.nullText))
				c.setAvatarUrl(obj.getString(DocumentParams.commentContentKey));
			contacts.add(c);
		}
		return contacts;
	}
	
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setTitle(String title) {
		this.title = title;
	}	
}
