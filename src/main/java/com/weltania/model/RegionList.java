/*
 * Builds a list of Region objects from JSON, either from a named array inside a response object or
 * from bare JSON array text. Both parsers map each entry key by key onto Region fields, write an
 * empty string for an absent key or one equal to Constants.NULL_STRING, and append to the shared
 * regions list. Only parseRegionJson also reads orderIndex and then sorts the whole list with an
 * OrderComparator built on this RegionList. count is overwritten with each array's length while
 * regions keeps growing.
 */
package com.weltania.model;

import com.jalrolix.voffice.utils.Constants;
import com.w.api.RegionReportConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionList
{
	/**
	 * Both parsers append here and never clear it; setRegions replaces the list, and later parses
	 * append to whichever list was stored.
	 */
	List<Region> regions=new ArrayList<Region>();
	/**
	 * Holds only the last parsed array's length, not regions.size(): parsing 4 entries and then 3
	 * leaves count at 3 with seven regions.
	 */
	int count = 0;
    public List<Region> getRegions() {
		return regions;
	}
	public int getCount() {
		return count;
	}
	/**
	 * The caller chooses the key. A null response, or an absent or JSON-null entry under
	 * arrayName, returns with nothing changed.
	 */
	public void parseRegionArray(JSONObject response, String arrayName) throws JSONException {
	
		if(response == null) return;

		if(response.isNull(arrayName)) return;
		
		JSONArray regionArray = response.getJSONArray(arrayName);
		setCount(regionArray.length());
			
				for (int i = 0; i < getCount(); i++) {
					
					JSONObject regionObject = regionArray.getJSONObject(i);
					
					Region region=new Region();
					
					// Keys and fields do not share names: isDefault fills code, level fills
					// parentCode, regionId fills name, parentRegionId fills shortName, name fills
					// description and code fills level. Keep this mapping in step with
					// parseRegionJson.
					if(!regionObject.has(RegionReportConstants.isDefault) || regionObject.getString(RegionReportConstants.isDefault).equals(Constants.NULL_STRING))
						region.setCode("");
					else
						region.setCode(regionObject.getString(RegionReportConstants.isDefault));
					
					if(!regionObject.has(RegionReportConstants.level) || regionObject.getString(RegionReportConstants.level).equals(Constants.NULL_STRING))
						region.setParentCode("");
					else
						region.setParentCode(regionObject.getString(RegionReportConstants.level));
					
					if(!regionObject.has(RegionReportConstants.regionId) || regionObject.getString(RegionReportConstants.regionId).equals(Constants.NULL_STRING))
						region.setName("");
					else
						region.setName(regionObject.getString(RegionReportConstants.regionId));
					
					if(!regionObject.has(RegionReportConstants.parentRegionId) || regionObject.getString(RegionReportConstants.parentRegionId).equals(Constants.NULL_STRING))
						region.setShortName("");
					else
						region.setShortName(regionObject.getString(RegionReportConstants.parentRegionId));
					
					if(!regionObject.has(RegionReportConstants.name) || regionObject.getString(RegionReportConstants.name).equals(Constants.NULL_STRING))
						region.setDescription("");
					else
						region.setDescription(regionObject.getString(RegionReportConstants.name));
					
					if(!regionObject.has(RegionReportConstants.chartDefault) ||regionObject.getString(RegionReportConstants.chartDefault).equals(Constants.NULL_STRING))
						region.setChartCode("");
					else
						region.setChartCode(regionObject.getString(RegionReportConstants.chartDefault));
					
					if(!regionObject.has(RegionReportConstants.viewChart) || regionObject.getString(RegionReportConstants.viewChart).equals(Constants.NULL_STRING))
						region.setType("");
					else
						region.setType(regionObject.getString(RegionReportConstants.viewChart));
					
					if(!regionObject.has(RegionReportConstants.code) ||regionObject.getString(RegionReportConstants.code).equals(Constants.NULL_STRING))
						region.setLevel("");
					else
						region.setLevel(regionObject.getString(RegionReportConstants.code));
					
					if(!regionObject.has(RegionReportConstants.isLeaf) || regionObject.getString(RegionReportConstants.isLeaf).equals(Constants.NULL_STRING))
						region.setSortKey("");
					else
						region.setSortKey(regionObject.getString(RegionReportConstants.isLeaf));
					getRegions().add(region);
				}

	}
	
	/**
	 * Parses bare JSON array text with no early return; malformed or non-array text makes the
	 * constructor throw JSONException before count or regions change.
	 */
	public void parseRegionJson(String json) throws JSONException {
		JSONArray regionArray = new JSONArray(json);
		setCount(regionArray.length());
			
				for (int i = 0; i < getCount(); i++) {
					
					JSONObject regionObject = regionArray.getJSONObject(i);
					
					Region region=new Region();
					
					if(!regionObject.has(RegionReportConstants.isDefault) || regionObject.getString(RegionReportConstants.isDefault).equals(Constants.NULL_STRING))
						region.setCode("");
					else
						region.setCode(regionObject.getString(RegionReportConstants.isDefault));
					
					// This parser reads the literal key "regionLevel", where parseRegionArray
					// reads RegionReportConstants.level.
					if(!regionObject.has("regionLevel") || regionObject.getString("regionLevel").equals(Constants.NULL_STRING))
						region.setParentCode("");
					else
						region.setParentCode(regionObject.getString("regionLevel"));
					
					if(!regionObject.has(RegionReportConstants.regionId) || regionObject.getString(RegionReportConstants.regionId).equals(Constants.NULL_STRING))
						region.setName("");
					else
						region.setName(regionObject.getString(RegionReportConstants.regionId));
					
					if(!regionObject.has(RegionReportConstants.parentRegionId) || regionObject.getString(RegionReportConstants.parentRegionId).equals(Constants.NULL_STRING))
						region.setShortName("");
					else
						region.setShortName(regionObject.getString(RegionReportConstants.parentRegionId));
					
					if(!regionObject.has(RegionReportConstants.name) || regionObject.getString(RegionReportConstants.name).equals(Constants.NULL_STRING))
						region.setDescription("");
					else
						region.setDescription(regionObject.getString(RegionReportConstants.name));
					
					// In the same way, the literal "codeChartDefault" takes the place of the
					// chartDefault constant used in parseRegionArray.
					if(!regionObject.has("codeChartDefault") ||regionObject.getString("codeChartDefault").equals(Constants.NULL_STRING))
						region.setChartCode("");
					else
						region.setChartCode(regionObject.getString("codeChartDefault"));
					
					if(!regionObject.has(RegionReportConstants.viewChart) || regionObject.getString(RegionReportConstants.viewChart).equals(Constants.NULL_STRING))
						region.setType("");
					else
						region.setType(regionObject.getString(RegionReportConstants.viewChart));
					
					if(!regionObject.has(RegionReportConstants.code) ||regionObject.getString(RegionReportConstants.code).equals(Constants.NULL_STRING))
						region.setLevel("");
					else
						region.setLevel(regionObject.getString(RegionReportConstants.code));
					
					if(!regionObject.has(RegionReportConstants.isLeaf) || regionObject.getString(RegionReportConstants.isLeaf).equals(Constants.NULL_STRING))
						region.setSortKey("");
					else
						region.setSortKey(regionObject.getString(RegionReportConstants.isLeaf));
					
					// An absent key sets 0, which replaces Region's default of 10000. A value that
					// is not a number makes getInt throw JSONException, which ends the parse with
					// the earlier entries already added.
					if(!regionObject.has("orderIndex")) {
						region.setOrderIndex(0);
					} else {
						region.setOrderIndex(regionObject.getInt("orderIndex"));
					}
					getRegions().add(region);
				}
				// Sorts the whole list in place, including regions kept from earlier calls.
				// Collections.sort is stable, so entries the comparator ranks as equal keep their
				// parse order. The empty check skips building a comparator when there is nothing
				// to sort.
				if(getRegions() != null && getRegions().size() > 0) {
					Collections.sort(getRegions(), new OrderComparator(this));
				}
	}
	
	public void setRegions(List<Region> regions) {
		this.regions = regions;
	}
	public void setCount(int count) {
		this.count = count;
	}
    
	
}
