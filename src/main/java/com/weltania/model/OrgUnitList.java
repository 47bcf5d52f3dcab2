/*
 * Builds and holds a list of OrgUnit values parsed from JSON. loadUnits reads the array under
 * StaffApiConstants.listStaffGroup, whose keys are all required. parseUnits reads a bare array
 * whose org keys are all optional. Both append to units and set count to the length of the array
 * just read. A unit whose level text is "0" is marked active.
 */
package com.weltania.model;

import com.jalrolix.voffice.utils.Constants;
import com.w.api.StaffApiConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgUnitList {
	List<OrgUnit> units;
	int count;

	public OrgUnitList() {
		units = new ArrayList<>();
		count = 0;
	}

	public List<OrgUnit> getUnits() {
		return units;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Returns with nothing added when res is null or its listStaffGroup entry is missing or JSON
	 * null.
	 */
	public void loadUnits(JSONObject res) throws JSONException {
		if (res == null) {
			return;
		}

		if (res.isNull(StaffApiConstants.listStaffGroup))
			return;
		JSONArray jArr = res.getJSONArray(StaffApiConstants.listStaffGroup);
		// count is overwritten with this array's length while units keeps any earlier entries, so
		// after two loads of 3 and 2 items, units holds 5 and count is 2.
		setCount(jArr.length());
		for (int i = 0; i < getCount(); i++) {
			JSONObject jsonObject = jArr.getJSONObject(i);
			OrgUnit unit = new OrgUnit();
			// getString throws JSONException if any of these required keys is absent, after
			// earlier units from this array have already been added.
			unit.setId(jsonObject.getString(StaffApiConstants.groupIdKey));
			unit.setParentId(jsonObject.getString(StaffApiConstants.parentIdUpper));
			unit.setLevel(jsonObject.getString(StaffApiConstants.groupLevel));
			if (jsonObject.getString(StaffApiConstants.groupLevel).equals("0")) {
				unit.setActive(true);
			}
			unit.setName(jsonObject.getString(StaffApiConstants.name).equals(Constants.NULL_STRING)
					? ""
					: jsonObject.getString(StaffApiConstants.name));

			getUnits().add(unit);
		}
	}

	/**
	 * A null array adds nothing and leaves count unchanged. A key that is absent leaves the
	 * matching OrgUnit field at its default, null for strings.
	 */
	public void parseUnits(JSONArray jArr) throws JSONException {
		if (jArr == null) {
			return;
		}
		setCount(jArr.length());
		for (int i = 0; i < getCount(); i++) {
			JSONObject jsonObject = jArr.getJSONObject(i);
			OrgUnit unit = new OrgUnit();
			if (jsonObject.has("orgId")) {
				unit.setId(jsonObject.getString("orgId"));
			}
			if (jsonObject.has("orgParentId")) {
				unit.setParentId(jsonObject.getString("orgParentId"));
			}
			if (jsonObject.has("orgLevel")) {
				unit.setLevel(jsonObject.getString("orgLevel"));
				if (jsonObject.getString("orgLevel").equals("0")) {
					unit.setActive(true);
				}
			}
			// The name falls back to an empty string when orgName is missing or equals
			// Constants.NULL_STRING.
			if (jsonObject.has("orgName") && !jsonObject.getString("orgName").equals(Constants.NULL_STRING)) {
				unit.setName(jsonObject.getString("orgName"));
			} else {
				unit.setName("");
			}
			getUnits().add(unit);
		}
	}

	/**
	 * The given list replaces units, and later loads append to it, so it must support add.
	 */
	public void setUnits(List<OrgUnit> units) {
		this.units = units;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
