/*
 * Builds a flat list of RegionTreeNode objects from JSON, taken from the "regionTree" array of a
 * response object or from bare JSON array text. Each entry is mapped key by key onto node fields,
 * with an empty string for an absent key or one equal to Constants.NULL_STRING, and appended to
 * the shared regions list. Neither parser sorts the list or sets orderIndex; RegionTreeComparator
 * can order nodes by shortName.
 */
package com.weltania.model;

import com.jalrolix.voffice.utils.Constants;
import com.w.api.RegionReportConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionTree
{
	
	/**
	 * Grows across calls and the parsers never clear it; setRegions replaces it.
	 */
	List<RegionTreeNode> regions=new ArrayList<RegionTreeNode>();
	/**
	 * Holds the length of the last parsed array, so after arrays of 5 and 2 entries count is 2
	 * while regions holds 7.
	 */
	int count = 0;
    public List<RegionTreeNode> getRegions() {
		return regions;
	}
	public int getCount() {
		return count;
	}
	public void parseRegionArray(JSONObject response) throws JSONException {
	
		if(response == null) return;

		// Returns without changes when the key is absent or holds JSON null, since isNull covers
		// both cases.
		if(response.isNull("regionTree")) return;
		
 		JSONArray regionArray = response.getJSONArray("regionTree");
		// Set before the loop because the loop bound reads getCount.
		setCount(regionArray.length());
		
			for (int i = 0; i < getCount(); i++) {
				
				JSONObject regionObject = regionArray.getJSONObject(i);
				
				RegionTreeNode region=new RegionTreeNode();
				
				// Mapping: level fills code, regionId fills parentCode, parentRegionId fills name,
				// name fills shortName, viewChart fills description and code fills type. This
				// differs from RegionList's mapping, so check both when editing.
				if(!regionObject.has(RegionReportConstants.level) || regionObject.getString(RegionReportConstants.level).equals(Constants.NULL_STRING))
					region.setCode("");
				else
					region.setCode(regionObject.getString(RegionReportConstants.level));
				
				if(!regionObject.has(RegionReportConstants.regionId) || regionObject.getString(RegionReportConstants.regionId).equals(Constants.NULL_STRING))
					region.setParentCode("");
				else
					region.setParentCode(regionObject.getString(RegionReportConstants.regionId));
				
				if(!regionObject.has(RegionReportConstants.parentRegionId) || regionObject.getString(RegionReportConstants.parentRegionId).equals(Constants.NULL_STRING))
					region.setName("");
				else
					region.setName(regionObject.getString(RegionReportConstants.parentRegionId));
				
				if(!regionObject.has(RegionReportConstants.name) || regionObject.getString(RegionReportConstants.name).equals(Constants.NULL_STRING))
					region.setShortName("");
				else
					region.setShortName(regionObject.getString(RegionReportConstants.name));
				
				if(!regionObject.has(RegionReportConstants.viewChart) || regionObject.getString(RegionReportConstants.viewChart).equals(Constants.NULL_STRING))
					region.setDescription("");
				else
					region.setDescription(regionObject.getString(RegionReportConstants.viewChart));
				
				if(!regionObject.has(RegionReportConstants.code) ||regionObject.getString(RegionReportConstants.code).equals(Constants.NULL_STRING))
					region.setType("");
				else
					region.setType(regionObject.getString(RegionReportConstants.code));
				
				// hasChild is stored in regionLevel as the string it was read as, with no
				// conversion to a boolean.
				if(!regionObject.has(RegionReportConstants.hasChild) ||regionObject.getString(RegionReportConstants.hasChild).equals(Constants.NULL_STRING))
					region.setRegionLevel("");
				else
					region.setRegionLevel(regionObject.getString(RegionReportConstants.hasChild));
				
				getRegions().add(region);
			}
	
	}
	
	public void parseRegionJson(String json) throws JSONException {
		// No early return; malformed or non-array text makes this constructor throw JSONException
		// before count or regions change.
		JSONArray regionArray = new JSONArray(json);
		setCount(regionArray.length());
		
		for (int i = 0; i < getCount(); i++) {
			
			JSONObject regionObject = regionArray.getJSONObject(i);
			
			RegionTreeNode region=new RegionTreeNode();
			
			// Uses the literal key "regionLevel" for code, where parseRegionArray uses
			// RegionReportConstants.level; the other keys are the same in both parsers.
			if(!regionObject.has("regionLevel") || regionObject.getString("regionLevel").equals(Constants.NULL_STRING))
				region.setCode("");
			else
				region.setCode(regionObject.getString("regionLevel"));
			
			if(!regionObject.has(RegionReportConstants.regionId) || regionObject.getString(RegionReportConstants.regionId).equals(Constants.NULL_STRING))
				region.setParentCode("");
			else
				region.setParentCode(regionObject.getString(RegionReportConstants.regionId));
			
			if(!regionObject.has(RegionReportConstants.parentRegionId) || regionObject.getString(RegionReportConstants.parentRegionId).equals(Constants.NULL_STRING))
				region.setName("");
			else
				region.setName(regionObject.getString(RegionReportConstants.parentRegionId));
			
			if(!regionObject.has(RegionReportConstants.name) || regionObject.getString(RegionReportConstants.name).equals(Constants.NULL_STRING))
				region.setShortName("");
			else
				region.setShortName(regionObject.getString(RegionReportConstants.name));
			
			if(!regionObject.has(RegionReportConstants.viewChart) || regionObject.getString(RegionReportConstants.viewChart).equals(Constants.NULL_STRING))
				region.setDescription("");
			else
				region.setDescription(regionObject.getString(RegionReportConstants.viewChart));
			
			if(!regionObject.has(RegionReportConstants.code) ||regionObject.getString(RegionReportConstants.code).equals(Constants.NULL_STRING))
				region.setType("");
			else
				region.setType(regionObject.getString(RegionReportConstants.code));
			
			if(!regionObject.has(RegionReportConstants.hasChild) ||regionObject.getString(RegionReportConstants.hasChild).equals(Constants.NULL_STRING))
				region.setRegionLevel("");
			else
				region.setRegionLevel(regionObject.getString(RegionReportConstants.hasChild));
			
			// Nodes are appended in array order and are not sorted.
			getRegions().add(region);
		}
}
	
	public void setRegions(List<RegionTreeNode> regions) {
		this.regions = regions;
	}
	public void setCount(int count) {
		this.count = count;
	}
    
	
}
