/*
 * Turns server JSON into a list of DepartmentNode entries for organisation trees. Each parse
 * method reads one array from a differently shaped response, sets count to that array's length,
 * then builds one node per element and appends it to orgs. The list is never cleared, so calling
 * parse methods more than once accumulates nodes while count holds only the latest array's length.
 * The filter field feeds only parseOrgArray, which appends it to each node's path, so it must be
 * set before that call.
 */
package com.weltania.model;

import com.w.api.DepartmentApiConstants;
import com.w.api.StaffApiConstants;
import com.jalrolix.voffice.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgList {

    /**
     * Exposed directly by getOrgs and replaced wholesale by setOrgs; the parse methods add to
     * whichever list is current.
     */
    List<DepartmentNode> orgs = new ArrayList<DepartmentNode>();
    String filter = "";
    int count = 0;

    public List<DepartmentNode> getOrgs() {
        return orgs;
    }

    public String getFilter() {
        return filter;
    }

    public int getCount() {
        return count;
    }

    /**
     * A null response, or a missing or JSON-null array, leaves the list and count untouched. A
     * missing id, parent or name key inside an element makes getInt or getString throw
     * JSONException, with earlier elements already appended.
     */
    public void parseOrgsByKey(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        if (json.isNull(StaffApiConstants.listTreeGroup)) {
            return;
        }

        JSONArray arr = json.getJSONArray(StaffApiConstants.listTreeGroup);
        // The loop below is bounded by getCount(), so count must be set from the array length
        // before iterating.
        setCount(arr.length());
        for (int i = 0; i < getCount(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            DepartmentNode org = new DepartmentNode();
            org.setGroupId(obj.getInt(StaffApiConstants.groupIdKey));
            org.setParentId(obj.getInt(StaffApiConstants.parentIdUpper));
            // A name equal to Constants.NULL_STRING is stored as an empty string instead.
            org.setName(obj.getString(StaffApiConstants.name).equals(Constants.NULL_STRING) ? "" : obj.getString(StaffApiConstants.name));
            getOrgs().add(org);
        }

    }

    public void parseOrgsWithLeaf(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        if (json.isNull(DepartmentApiConstants.listStaffGroup)) {
            return;
        }

        JSONArray arr = json.getJSONArray(DepartmentApiConstants.listStaffGroup);
        setCount(arr.length());
        for (int i = 0; i < getCount(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            DepartmentNode org = new DepartmentNode();
            org.setGroupId(obj.getInt(DepartmentApiConstants.groupIdUpper));
            org.setParentId(obj.getInt(DepartmentApiConstants.parentIdUpper));
            org.setName(obj.getString(DepartmentApiConstants.name).equals(Constants.NULL_STRING) ? "" : obj.getString(DepartmentApiConstants.name));
            // Enabled only when the group level text is exactly "0"; any other level, such as "1",
            // disables the node.
            org.setEnabled(obj.getString(DepartmentApiConstants.groupLevel).equals("0") ? true : false);
            getOrgs().add(org);
        }
    }

    /**
     * Takes the array directly, with no null check, and tolerates missing keys: absent ids and
     * parents become 0 and an absent name becomes empty.
     */
    public void parseOrgArray(JSONArray arr) throws JSONException {
        setCount(arr.length());
        for (int i = 0; i < getCount(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            DepartmentNode org = new DepartmentNode();
            if (!obj.has("orgId")) {
                org.setGroupId(0);
            } else {
                org.setGroupId(obj.getInt("orgId"));
            }
            if (!obj.has("orgParentId")) {
                org.setParentId(0);
            } else {
                org.setParentId(obj.getInt("orgParentId"));
            }

            if (obj.has("orgName") && !obj.getString("orgName").equals(Constants.NULL_STRING)) {
                org.setName(obj.getString("orgName"));
            } else {
                org.setName("");
            }

            // Enabled when isLeaf is absent or equals "0", so "1" disables the node; the has()
            // check short-circuits before getString can throw on a missing key.
            org.setEnabled(!obj.has("isLeaf") || obj.getString("isLeaf").equals("0") ? true : false);
            // With filter "North", a node named "Sales" gets path "Sales - North"; a null or empty
            // filter leaves the path equal to the name.
            org.setPath( this.filter == null || this.filter.equals("") ? org.getName() : org.getName() + " - " + this.filter);
            getOrgs().add(org);
        }
    }

    /**
     * Unlike the other methods, this reads ids as strings and converts them with Integer.valueOf,
     * which throws NumberFormatException if non-numeric text remains after the suffix is removed.
     */
    public void parseOrgsByName(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        if (json.isNull(StaffApiConstants.listStaffGroup)) {
            return;
        }

        JSONArray arr = json.getJSONArray(StaffApiConstants.listStaffGroup);
        setCount(arr.length());
        for (int i = 0; i < getCount(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            DepartmentNode org = new DepartmentNode();
            // Ids carry an "_OUN" suffix that is stripped before parsing
            org.setGroupId(Integer.valueOf(obj.getString(StaffApiConstants.groupIdKey).replace("_OUN", "")).intValue());
            // The parent id follows the same rule, so "3_OUN" becomes 3.
            org.setParentId(Integer.valueOf(obj.getString(StaffApiConstants.parentIdUpper).replace("_OUN", "")).intValue());
            org.setAddress(obj.getString(StaffApiConstants.groupLevel));
            org.setEnabled(obj.getString(StaffApiConstants.groupLevel).equals("0") ? true : false);
            if (obj.getString(StaffApiConstants.name).equals(Constants.NULL_STRING)) {
                org.setName("");
            } else {
                org.setName(obj.getString(StaffApiConstants.name));
            }
            getOrgs().add(org);
        }
    }

    /**
     * Reads the department tree array and, besides id, parent and name, fills a description, again
     * mapping Constants.NULL_STRING to empty; enabled and path are not set here.
     */
    public void parseOrgsAlt(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        if (json.isNull(DepartmentApiConstants.listTreeDepart)) {
            return;
        }

        JSONArray arr = json.getJSONArray(DepartmentApiConstants.listTreeDepart);
        setCount(arr.length());
        for (int i = 0; i < getCount(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            DepartmentNode org = new DepartmentNode();
            org.setGroupId(obj.getInt(DepartmentApiConstants.groupIdUpper));
            org.setParentId(obj.getInt(DepartmentApiConstants.parentIdUpper));
            if (obj.getString(DepartmentApiConstants.name).equals(Constants.NULL_STRING)) {
                org.setName("");
            } else {
                org.setName(obj.getString(DepartmentApiConstants.name));
            }

            if (obj.getString(DepartmentApiConstants.description).equals(Constants.NULL_STRING)) {
                org.setDescription("");
            } else {
                org.setDescription(obj.getString(DepartmentApiConstants.description));
            }

            getOrgs().add(org);
        }
    }

    public void setOrgs(List<DepartmentNode> orgs) {
        this.orgs = orgs;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
