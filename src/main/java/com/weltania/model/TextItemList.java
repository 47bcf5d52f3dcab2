/*
 * Parses text entries from the listText array of a response and appends them to items. parseItems
 * builds one TextItem per JSON object and stores empty text for any key that is missing or equals
 * Constants.NULL_STRING.
 */
package com.weltania.model;

import com.jalrolix.voffice.utils.Constants;
import com.w.api.TextReportConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextItemList {
	List<TextItem> items = new ArrayList<>();

	/**
	 * Keys map as follows: dateReject goes to id, groupSender to type, title to title, textId to
	 * date and commentReject to author; url and count keep their defaults. Returns a new list, and
	 * jArr must be non-null.
	 */
	public List<TextItem> parseItems(JSONArray jArr) throws JSONException {
		List<TextItem> items = new ArrayList<>();
		for (int i = 0; i < jArr.length(); i++) {
			JSONObject jsonObject = jArr.getJSONObject(i);
			TextItem item = new TextItem();
			if (jsonObject.has(TextReportConstants.dateReject)
					&& !jsonObject.getString(TextReportConstants.dateReject).equals(Constants.NULL_STRING)) {
				item.setId(jsonObject.getString(TextReportConstants.dateReject));
			} else {
				item.setId("");
			}
			if (jsonObject.has(TextReportConstants.groupSender)
					&& !jsonObject.getString(TextReportConstants.groupSender).equals(Constants.NULL_STRING)) {
				item.setType(jsonObject.getString(TextReportConstants.groupSender));
			} else {
				item.setType("");
			}
			if (jsonObject.has("title")
					&& !jsonObject.getString("title").equals(Constants.NULL_STRING)) {
				item.setTitle(jsonObject.getString("title"));
			} else {
				item.setTitle("");
			}
			if (jsonObject.has(TextReportConstants.textId)
					&& !jsonObject.getString(TextReportConstants.textId).equals(Constants.NULL_STRING)) {
				item.setDate(jsonObject.getString(TextReportConstants.textId));
			} else {
				item.setDate("");
			}
			if (jsonObject.has(TextReportConstants.commentReject)
					&& !jsonObject.getString(TextReportConstants.commentReject).equals(Constants.NULL_STRING)) {
				item.setAuthor(jsonObject.getString(TextReportConstants.commentReject));
			} else {
				item.setAuthor("");
			}
			items.add(item);
		}
		return items;
	}

	public List<TextItem> getItems() {
		return items;
	}

	public void loadItems(JSONObject res) throws JSONException {
		if (res == null) {
			return;
		}

		// A missing, JSON-null or empty-string listText adds nothing. Any other value that is not
		// an array makes getJSONArray throw JSONException.
		if (res.isNull("listText") || res.get("listText").toString().equals("")) {

		} else {
			JSONArray jArr = res.getJSONArray("listText");
			List<TextItem> items = new ArrayList<>();
			// The local items shadows the field; getItems() reaches the field, so each call
			// appends, and two loads of 2 entries leave 4.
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
	public void setItems(List<TextItem> items) {
		this.items = items;
	}
}
