/*
 * Turns JSON arrays of organisation nodes into ContactInfo records held in items, and sets count
 * from the array just read. parseArray reads an array under a caller-given key of an already
 * parsed object, takes key names from RegionReportConstants and keeps list order. parseJsonArray
 * parses a raw JSON array string with literal key names, falls back between two name keys, then
 * sorts the whole list with OrgNodeNameComparator. Both methods append to the existing items list
 * rather than replacing it, so a caller wanting a fresh list starts from a new instance or calls
 * setItems first.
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

public class OrgNodeList {
    /**
     * Shared result list: both parse methods add to it, and parseJsonArray sorts it in place.
     */
    List<ContactInfo> items = new ArrayList<ContactInfo>();
    /**
     * Holds the length of the most recently parsed array, not the size of items; after parsing
     * arrays of 3 and then 2 nodes, items holds 5 entries and count is 2.
     */
    int count = 0;

    public List<ContactInfo> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public void parseArray(JSONObject dataObj,String nodeName) throws JSONException {

        // A null object, or a key that is absent or holds JSON null, returns before items or count
        // change.
        if (dataObj == null)
            return;

        if (dataObj.isNull(nodeName))
            return;

        JSONArray orgNode = dataObj.getJSONArray(nodeName);

        setCount(orgNode.length());

        for (int i = 0; i < getCount(); i++) {
            JSONObject object = orgNode.getJSONObject(i);

            ContactInfo item = new ContactInfo();

            // Every field follows one pattern: a present key whose text differs from
            // Constants.NULL_STRING is copied, otherwise the field gets "", so no setter receives
            // null. Values land in ContactInfo fields named differently from the keys; here code
            // goes into description.
            if (object.has(RegionReportConstants.code) && !object.getString(RegionReportConstants.code).equals(Constants.NULL_STRING))
                item.setDescription(object.getString(RegionReportConstants.code));
            else
                item.setDescription("");

            if (object.has(RegionReportConstants.strId) && !object.getString(RegionReportConstants.strId).equals(Constants.NULL_STRING))
                item.setTitle(object.getString(RegionReportConstants.strId));
            else
                item.setTitle("");

            if (object.has(RegionReportConstants.strName) && !object.getString(RegionReportConstants.strName).equals(Constants.NULL_STRING))
                item.setAddress(object.getString(RegionReportConstants.strName));
            else
                item.setAddress("");

            if (object.has(RegionReportConstants.description) && !object.getString(RegionReportConstants.description).equals(Constants.NULL_STRING))
                item.setUnit(object.getString(RegionReportConstants.description));
            else
                item.setUnit("");

            // The strParentId value is kept in the code field, and strCode further down goes into
            // the phone field.
            if (object.has(RegionReportConstants.strParentId) && !object.getString(RegionReportConstants.strParentId).equals(Constants.NULL_STRING))
                item.setCode(object.getString(RegionReportConstants.strParentId));
            else
                item.setCode("");

            // isLeaf and level stay as strings, stored in role and website.
            if (object.has(RegionReportConstants.isLeaf) && !object.getString(RegionReportConstants.isLeaf).equals(Constants.NULL_STRING))
                item.setRole(object.getString(RegionReportConstants.isLeaf));
            else
                item.setRole("");

            if (object.has(RegionReportConstants.level) && !object.getString(RegionReportConstants.level).equals(Constants.NULL_STRING))
                item.setWebsite(object.getString(RegionReportConstants.level));
            else
                item.setWebsite("");


            if (object.has(RegionReportConstants.strCode) && !object.getString(RegionReportConstants.strCode).equals(Constants.NULL_STRING))
                item.setPhone(object.getString(RegionReportConstants.strCode));
            else
                item.setPhone("");

            // getItems returns the live list, so the item goes straight into items.
            getItems().add(item);
        }
    }

    public void parseJsonArray(String strJson) throws JSONException {
        // The JSONArray constructor throws JSONException for text that is not a JSON array, before
        // count or items are touched.
        JSONArray response = new JSONArray(strJson);

        setCount(response.length());

        for (int i = 0; i < getCount(); i++) {
            JSONObject object = response.getJSONObject(i);

            ContactInfo item = new ContactInfo();

            // The code value is written twice, into description here and into phone below.
            if (object.has("code") && !object.getString("code").equals(Constants.NULL_STRING))
                item.setDescription(object.getString("code"));
            else
                item.setDescription("");

            if (object.has("idnumber") && !object.getString("idnumber").equals(Constants.NULL_STRING))
                item.setTitle(object.getString("idnumber"));
            else
                item.setTitle("");

            if (object.has("name") && !object.getString("name").equals(Constants.NULL_STRING))
                item.setAddress(object.getString("name"));
            else
                item.setAddress("");

            if (object.has("code") && !object.getString("code").equals(Constants.NULL_STRING))
                item.setPhone(object.getString("code"));
            else
                item.setPhone("");

            if (object.has("isLeaf") && !object.getString("isLeaf").equals(Constants.NULL_STRING))
                item.setRole(object.getString("isLeaf"));
            else
                item.setRole("");

            if (object.has("level_indicator") && !object.getString("level_indicator").equals(Constants.NULL_STRING))
                item.setWebsite(object.getString("level_indicator"));
            else
                item.setWebsite("");

            // Address takes name first and falls back to strName only when name gave "", so an
            // object with only strName "Depot" gets address "Depot".
            if (item.getAddress().length() <= 0) {
                if (object.has("strName") && !object.getString("strName").equals(Constants.NULL_STRING))
                    item.setAddress(object.getString("strName"));
                else
                    item.setAddress("");
            }

            if (object.has(RegionReportConstants.strId) && !object.getString(RegionReportConstants.strId).equals(Constants.NULL_STRING))
                item.setTitle(object.getString(RegionReportConstants.strId));
            else
                item.setTitle("");

            // parentId goes into the code field, as strParentId does in parseArray.
            if (object.has("parentId") && !object.getString("parentId").equals(Constants.NULL_STRING))
                item.setCode(object.getString("parentId"));
            else
                item.setCode("");

            getItems().add(item);
        }

        // The sort covers every item, including ones from earlier calls; Collections.sort is
        // stable, so nodes whose compared addresses are equal keep their insertion order.
        if (items.size() > 0)
            Collections.sort(items, new OrgNodeNameComparator(this));
    }


    /**
     * Replaces the list reference without touching count.
     */
    public void setItems(List<ContactInfo> items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
