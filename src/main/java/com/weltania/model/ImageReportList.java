/*
 * Turns image entries from JSON into ImageReport objects and appends them to a shared list.
 * parseImageArray reads the "listImgReport" array inside a response object, while parseImageJson
 * reads bare JSON array text. Both map each entry field by field and write an empty string when a
 * key is absent or equals Constants.NULL_STRING. Each call overwrites count with the new array's
 * length but adds to items without clearing it.
 */
package com.weltania.model;

import com.jalrolix.voffice.utils.Constants;
import com.w.api.RegionReportConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageReportList
{
	/**
	 * Grows across parse calls; to keep only the newest batch, clear it or call setItems before
	 * parsing.
	 */
	List<ImageReport> items = new ArrayList<ImageReport>();
	/**
	 * Holds the length of the last parsed array only: after parsing arrays of 3 and then 2
	 * entries, count is 2 while items holds 5.
	 */
	int count = 0;
    public List<ImageReport> getItems() {
		return items;
	}
	public int getCount() {
		return count;
	}
	public void parseImageArray(JSONObject response) throws JSONException {
		if(response == null) return;

		// isNull is true both for an absent key and for an explicit JSON null, so in either case
		// items and count stay unchanged.
		if(response.isNull("listImgReport")) return;

		JSONArray itemArray = response.getJSONArray("listImgReport");
		setCount(itemArray.length());
		
		// The loop bound comes from getCount, so setCount has to run before the loop.
		for (int i = 0; i < getCount(); i++) {

			JSONObject itemObject = itemArray.getJSONObject(i);
			ImageReport image =new ImageReport();
			
			// The has check short-circuits, so getString runs only when the key exists; an entry
			// holding only strUrlImg gets that value as its id and "" in the other four fields.
			if(!itemObject.has(RegionReportConstants.strUrlImg) || itemObject.getString(RegionReportConstants.strUrlImg).equals(Constants.NULL_STRING))
				image.setId("");
			else
				image.setId(itemObject.getString(RegionReportConstants.strUrlImg));
			
			if(!itemObject.has(RegionReportConstants.realPath) || itemObject.getString(RegionReportConstants.realPath).equals(Constants.NULL_STRING))
				image.setPath("");
			else
				image.setPath(itemObject.getString(RegionReportConstants.realPath));
			
			if(!itemObject.has(RegionReportConstants.imgCode) || itemObject.getString(RegionReportConstants.imgCode).equals(Constants.NULL_STRING))
				image.setTitle("");
			else
				image.setTitle(itemObject.getString(RegionReportConstants.imgCode));
			
			if(!itemObject.has(RegionReportConstants.imgName) ||itemObject.getString(RegionReportConstants.imgName).equals(Constants.NULL_STRING))
				image.setFileName("");
			else
				image.setFileName(itemObject.getString(RegionReportConstants.imgName));
			
			if(!itemObject.has(RegionReportConstants.nameChart) ||itemObject.getString(RegionReportConstants.nameChart).equals(Constants.NULL_STRING))
				image.setDescription("");
			else
				image.setDescription(itemObject.getString(RegionReportConstants.nameChart));
			
			getItems().add(image);
		}

	}
	
	public void parseImageJson(String json) throws JSONException {
		// Unlike parseImageArray, this method has no early return; malformed or non-array text
		// makes the constructor throw JSONException, leaving items and count untouched.
		JSONArray itemArray = new JSONArray(json);
		setCount(itemArray.length());
		
		for (int i = 0; i < getCount(); i++) {

			JSONObject itemObject = itemArray.getJSONObject(i);
			ImageReport image =new ImageReport();
			
			if(!itemObject.has(RegionReportConstants.strUrlImg) || itemObject.getString(RegionReportConstants.strUrlImg).equals(Constants.NULL_STRING))
				image.setId("");
			else
				image.setId(itemObject.getString(RegionReportConstants.strUrlImg));
			
			if(!itemObject.has(RegionReportConstants.realPath) || itemObject.getString(RegionReportConstants.realPath).equals(Constants.NULL_STRING))
				image.setPath("");
			else
				image.setPath(itemObject.getString(RegionReportConstants.realPath));
			
			if(!itemObject.has(RegionReportConstants.imgCode) || itemObject.getString(RegionReportConstants.imgCode).equals(Constants.NULL_STRING))
				image.setTitle("");
			else
				image.setTitle(itemObject.getString(RegionReportConstants.imgCode));
			
			// Here the file name comes from the literal key "strNameImg", whereas parseImageArray
			// reads RegionReportConstants.imgName.
			if(!itemObject.has("strNameImg") ||itemObject.getString("strNameImg").equals(Constants.NULL_STRING))
				image.setFileName("");
			else
				image.setFileName(itemObject.getString("strNameImg"));
			
			if(!itemObject.has(RegionReportConstants.nameChart) ||itemObject.getString(RegionReportConstants.nameChart).equals(Constants.NULL_STRING))
				image.setDescription("");
			else
				image.setDescription(itemObject.getString(RegionReportConstants.nameChart));
			
			getItems().add(image);
		}

	}
	
	public void setItems(List<ImageReport> items) {
		this.items = items;
	}
	public void setCount(int count) {
		this.count = count;
	}
    
}
