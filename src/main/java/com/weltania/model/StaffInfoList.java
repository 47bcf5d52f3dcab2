/*
 * Parses staff entries from a response and collects them in items. loadItems reads two arrays,
 * listImg and then listStaffTopFlashsign, runs each through parseItems and appends the results in
 * that order. Entries from the first list therefore come first, and an entry present in both lists
 * appears twice. parseItems turns each JSON object into a StaffInfo2, storing empty text for any
 * key that is missing or equals Constants.NULL_STRING.
 */
package com.weltania.model;

import com.jalrolix.voffice.utils.Constants;
import com.w.api.TextReportConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffInfoList {
	/**
	 * Repeated loadItems calls keep appending here; nothing clears the list.
	 */
	List<StaffInfo2> items = new ArrayList<>();

	/**
	 * Returns a new list and does not touch the items field. jArr must be non-null, since length
	 * is called on it directly.
	 */
	public List<StaffInfo2> parseItems(JSONArray jArr) throws JSONException {
		List<StaffInfo2> items = new ArrayList<>();

		for (int i = 0; i < jArr.length(); i++) {
			JSONObject jsonObject = jArr.getJSONObject(i);
			StaffInfo2 item = new StaffInfo2();

			// Key-to-field mapping: imgURL goes to avatar, imgName to title, countText to
			// position, chiefId to chiefId, fullName to phone, departmentName to departmentName,
			// email to staffNumber and empId to empId.
			if (jsonObject.has(TextReportConstants.imgURL)
					&& !jsonObject.getString(TextReportConstants.imgURL).equals(Constants.NULL_STRING)) {
				item.setAvatar(jsonObject.getString(TextReportConstants.imgURL));
			} else {
				item.setAvatar("");
			}
			if (jsonObject.has(TextReportConstants.imgName)
					&& !jsonObject.getString(TextReportConstants.imgName).equals(Constants.NULL_STRING)) {
				item.setTitle(jsonObject.getString(TextReportConstants.imgName));
			} else {
				item.setTitle("");
			}

			if (jsonObject.has(TextReportConstants.countText)
					&& !jsonObject.getString(TextReportConstants.countText).equals(Constants.NULL_STRING)) {
				item.setPosition(jsonObject.getString(TextReportConstants.countText));
			} else {
				item.setPosition("");
			}
			if (jsonObject.has("chiefId") && !jsonObject.getString("chiefId").equals(Constants.NULL_STRING)) {
				item.setChiefId(jsonObject.getString("chiefId"));
			} else {
				item.setChiefId("");
			}
			if (jsonObject.has(TextReportConstants.fullName)
					&& !jsonObject.getString(TextReportConstants.fullName).equals(Constants.NULL_STRING)) {
				item.setPhone(jsonObject.getString(TextReportConstants.fullName));
			} else {
				item.setPhone("");
			}

			if (jsonObject.has("departmentName") && !jsonObject.getString("departmentName").equals(Constants.NULL_STRING)) {
				item.setDepartmentName(jsonObject.getString("departmentName"));
			} else {
				item.setDepartmentName("");
			}
			if (jsonObject.has(TextReportConstants.email)
					&& !jsonObject.getString(TextReportConstants.email).equals(Constants.NULL_STRING)) {
				item.setStaffNumber(jsonObject.getString(TextReportConstants.email));
			} else {
				item.setStaffNumber("");
			}
			if (jsonObject.has("empId")&& !jsonObject.getString("empId").equals(Constants.NULL_STRING)) {
				item.setEmpId(jsonObject.getString("empId"));
			} else {
				item.setEmpId("");
			}
			items.add(item);
		}
		return items;
	}

	public List<StaffInfo2> getItems() {
		return items;
	}

	public void loadItems(JSONObject res) throws JSONException {
		if (res == null) {
			return;
		}

		// A missing, JSON-null or empty-string listImg adds nothing. Any other value that is not
		// an array makes getJSONArray throw JSONException.
		if (res.isNull("listImg") || res.get("listImg").toString().equals("")) {

		} else {
			JSONArray jArr = res.getJSONArray("listImg");
			List<StaffInfo2> items = new ArrayList<>();
			// The local items shadows the field, so appending goes through getItems() to reach the
			// field.
			items = parseItems(jArr);
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					getItems().add(items.get(i));
				}
			}
		}
		
		// Thêm frequent staff
		if (!res.isNull("listStaffTopFlashsign") && res.getJSONArray("listStaffTopFlashsign").length() > 0) {
			// An empty array is skipped by the check above. A present value that is not an array
			// makes getJSONArray throw JSONException in that check, after the listImg entries were
			// already added.
			JSONArray jArr = res.getJSONArray("listStaffTopFlashsign");
			List<StaffInfo2> items = new ArrayList<>();
			items = parseItems(jArr);
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					getItems().add(items.get(i));
				}
			}
		} 
	}

	/**
	 * The given list replaces items, and loadItems appends to it, so it must support add.
	 */
	public void setItems(List<StaffInfo2> items) {
		this.items = items;
	}
}
