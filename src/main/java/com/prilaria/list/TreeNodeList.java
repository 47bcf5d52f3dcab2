/*
 * Builds a flat list of TreeNode objects from server JSON, with one parser for each of four array
 * keys. Each parser returns quietly when the JSON or its array is null, sets count to the array
 * length and appends one node per element to items. No parser clears items, so several parsers
 * called on one instance accumulate nodes, while count reflects only the last array parsed.
 */
package com.prilaria.list;

import com.jalrolix.voffice.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.w.api.DepartmentApiConstants;
import com.w.api.StaffApiConstants;

public class TreeNodeList {
    List<TreeNode> items = new ArrayList<>();
    /**
     * Holds the length of the array parsed most recently, not the size of items: after parsing 3
     * groups and then 2 departments, items holds 5 and count is 2.
     */
    int            count = 0;

    public List<TreeNode> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }


    public void parseGroups(JSONObject Json) throws JSONException {
        if(Json == null)
            return;
        if(Json.isNull(StaffApiConstants.listTreeGroup))
            return;
        JSONArray jArray = Json.getJSONArray(StaffApiConstants.listTreeGroup);
        // Count is set before the loop because the loop bound reads it back through getCount.
        setCount(jArray.length());
        for (int i = 0; i < getCount(); i++) {
            JSONObject object = jArray.getJSONObject(i);
            TreeNode node = new TreeNode();
            node.setGroupId(object.getInt(StaffApiConstants.groupIdKey));
            node.setParentId(object.getInt(StaffApiConstants.parentIdUpper));
            // Names equal to Constants.NULL_STRING become empty strings.
            node.setName(object.getString(StaffApiConstants.name).equals(Constants.NULL_STRING) ? "" : object.getString(StaffApiConstants.name));
            getItems().add(node);
        }
    }

    public void parseDepartments(JSONObject Json) throws JSONException {
        if(Json == null)
            return;
        if(Json.isNull(DepartmentApiConstants.listStaffGroup))
            return;
        JSONArray jArray = Json.getJSONArray(DepartmentApiConstants.listStaffGroup);
        setCount(jArray.length());
        for (int i = 0; i < getCount(); i++) {
            JSONObject object = jArray.getJSONObject(i);
            TreeNode node = new TreeNode();
            node.setGroupId(object.getInt(DepartmentApiConstants.groupIdUpper));
            node.setParentId(object.getInt(DepartmentApiConstants.parentIdUpper));
            node.setName(object.getString(DepartmentApiConstants.name).equals(Constants.NULL_STRING) ? "" : object.getString(DepartmentApiConstants.name));
            // Enabled only when groupLevel is exactly "0"; any other text, "00" included, gives
            // false.
            node.setEnabled(object.getString(DepartmentApiConstants.groupLevel).equals("0") ? true : false);
            getItems().add(node);
        }
    }


    public void parseTreeItems(JSONObject Json) throws JSONException {
        if(Json == null)
            return;
        if(Json.isNull(StaffApiConstants.listStaffGroup))
            return;
        JSONArray jArray = Json.getJSONArray(StaffApiConstants.listStaffGroup);
        setCount(jArray.length());
        for (int i = 0; i < getCount(); i++) {
            JSONObject object = jArray.getJSONObject(i);
            TreeNode node = new TreeNode();
            // Ids may come with an "_OUN" suffix that is stripped before parsing
            node.setGroupId(Integer.valueOf(object.getString(StaffApiConstants.groupIdKey).replace("_OUN", "")));
            // Parent ids are stripped the same way, so "12_OUN" parses to 12. Text that is still
            // not numeric after stripping throws NumberFormatException, not JSONException.
            node.setParentId(Integer.valueOf(object.getString(StaffApiConstants.parentIdUpper).replace("_OUN", "")));
            // The raw groupLevel text is kept as the group code and also decides enabled on the
            // next line.
            node.setGroupCode(object.getString(StaffApiConstants.groupLevel));
            node.setEnabled(object.getString(StaffApiConstants.groupLevel).equals("0") ? true : false);
            if(object.getString(StaffApiConstants.name).equals(Constants.NULL_STRING)) node.setName(""); else node.setName(object.getString(StaffApiConstants.name));
            getItems().add(node);
        }
    }



    public void parseItems(JSONObject Json) throws JSONException {
        if(Json == null)
            return;
        if(Json.isNull(DepartmentApiConstants.listTreeDepart))
            return;
        JSONArray jArray = Json.getJSONArray(DepartmentApiConstants.listTreeDepart);
        setCount(jArray.length());
        for (int i = 0; i < getCount(); i++) {
            JSONObject object = jArray.getJSONObject(i);
            TreeNode node = new TreeNode();
            node.setGroupId(object.getInt(DepartmentApiConstants.groupIdUpper));
            node.setParentId(object.getInt(DepartmentApiConstants.parentIdUpper));
            if(object.getString(DepartmentApiConstants.name).equals(Constants.NULL_STRING)) node.setName(""); else node.setName(object.getString(DepartmentApiConstants.name));
            // Unlike the other parsers, this one also reads a description, and getString throws if
            // it is absent.
            if(object.getString(DepartmentApiConstants.description).equals(Constants.NULL_STRING)) node.setDescription(""); else node.setDescription(object.getString(DepartmentApiConstants.description));
            getItems().add(node);
        }
    }



    /**
     * Replaces the list without touching count, so count can differ from items.size() afterward.
     */
    public void setItems(List<TreeNode> items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
