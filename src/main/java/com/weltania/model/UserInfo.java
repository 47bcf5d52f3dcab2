/*
 * Holds a signed-in user's profile, including two lists of organisations as name/id pairs, and
 * fills it from JSON in three ways. parseResponse and parseLoginResponse read a nested response
 * object whose userId, groupId and five name fields are required, while parseUser reads a flat
 * object where every key is optional. All three turn the text "null" into "" and read
 * listManagementVhrOrg and listAssistantVhrOrg into KeyValuePair entries. Only parseLoginResponse
 * empties the lists first, so the other two add to whatever the lists already hold.
 */
package com.weltania.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfo implements Serializable {

	/**
	 * Fields are public, so code can bypass the setters; the setters store the given value with no
	 * check.
	 */
	public String token;
	/**
	 * -1 means no user; the constructor and reset both set it.
	 */
	public long userId;
	public String fullName, organization, extension, position, address, mobile;
	public String loginName;
	public String roleId;
	public String jobTitle;
    public String groupName;
    public String department;
    public String status;
    public String email;
    public String departmentName;
    public String remark;
    public String avatarUrl;
    public int groupId;
    /**
     * Both lists start empty, not null; serializing this object also serializes their KeyValuePair
     * elements, which must then be Serializable.
     */
    public ArrayList<KeyValuePair> managementOrgs = new ArrayList<KeyValuePair>();
    public ArrayList<KeyValuePair> assistantOrgs = new ArrayList<KeyValuePair>();

    public String orgCode;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final String SCHOOL_TYPE = "SCHOOL";
    public static final String COMPANY_TYPE = "COMPANY";
    public static final String STATUS_COMPLETED = "COMPLETED";
    public static final String ORDER_FIRST = "FIRST";
    public static final String ORDER_SECOND = "SECOND";

    /**
     * Only userId, loginName and fullName get defaults; the other Strings stay null until a parse
     * or setter fills them.
     */
    public UserInfo() {
		setUserId(-1);
		setLoginName("");
		setFullName("");
	}

    public void setAssistantOrgs(ArrayList<KeyValuePair> assistantOrgs) {
        this.assistantOrgs = assistantOrgs;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setManagementOrgs(ArrayList<KeyValuePair> managementOrgs) {
        this.managementOrgs = managementOrgs;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * userId is a long, but every parser reads it with getInt, so parsed values stay within int
     * range.
     */
    public void setUserId(long userId){
        this.userId = userId;
    }

    public void setAvatarUrl(String avatarUrl){
        this.avatarUrl = avatarUrl;
    }

    public ArrayList<KeyValuePair> getAssistantOrgs() {
        return assistantOrgs;
    }

    public String getToken() {
        return token;
    }

    public String getFullName() {
        return fullName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDepartment() {
        return department;
    }

    public String getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrganization() {
        return organization;
    }

    public String getExtension() {
        return extension;
    }

    public String getPosition() {
        return position;
    }

    public ArrayList<KeyValuePair> getManagementOrgs(){
        return managementOrgs;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getAddress() {
        return address;
    }

    public long getUserId(){
        return userId;
    }

    public String getAvatarUrl(){
        return avatarUrl;
    }

    /**
     * Restores only the three constructor defaults; token, roleId, the org lists and all other
     * fields keep their values.
     */
    public void reset() {
        setUserId(-1);
        setFullName("");
        setLoginName("");
    }

    public void parseResponse(JSONObject json) throws Exception {
        // A null argument, or a response key that is absent or JSON null, leaves the object
        // unchanged.
        if (json == null)
            return;

        if (json.isNull("response"))
            return;

        // getJSONObject throws JSONException when response holds something other than an object.
        JSONObject response = json.getJSONObject("response");

        // userId and groupId are required: getInt throws JSONException when either is absent or
        // not numeric, and fields set before the throw keep their new values.
        setUserId(response.getInt("userId"));
        setGroupId(response.getInt("groupId"));

        // loginName, fullName, roleId, jobTitle and groupName are required keys too; a value whose
        // text is "null" becomes "", so roleId "null" is stored as "".
        if (response.getString("loginName").equals("null"))
            setLoginName("");
        else
            setLoginName(response.getString("loginName"));

        if (response.getString("fullName").equals("null"))
            setFullName("");
        else
            setFullName(response.getString("fullName"));

        if (response.getString("roleId").equals("null"))
            setRoleId("");
        else
            setRoleId(response.getString("roleId"));

        if (response.getString("jobTitle").equals("null"))
            setJobTitle("");
        else
            setJobTitle(response.getString("jobTitle"));

        if (response.getString("groupName").equals("null"))
            setGroupName("");
        else
            setGroupName(response.getString("groupName"));

        // The list is read only when its key is present and its text is not "null"; otherwise
        // managementOrgs keeps its current entries.
        if (response.has("listManagementVhrOrg") && !response.getString("listManagementVhrOrg").equals("null")) {
            JSONArray arrayUserOrgs = response.getJSONArray("listManagementVhrOrg");

            for (int i = 0; i < arrayUserOrgs.length(); i++) {

                // Each entry maps name to key and sysOrganizationId to value, so name "HQ" with id
                // "12" becomes key HQ, value 12; both keys are required in every entry.
                KeyValuePair map = new KeyValuePair();

                JSONObject userOrg = arrayUserOrgs.getJSONObject(i);

                if (userOrg.getString("name").equals("null"))
                    map.setKey("");
                else
                    map.setKey(userOrg.getString("name"));

                if (userOrg.getString("sysOrganizationId").equals("null"))
                    map.setValue("");
                else
                    map.setValue(userOrg.getString("sysOrganizationId"));

                // Entries are appended, so parsing the same data twice lists each organisation
                // twice.
                managementOrgs.add(map);
            }
        }

        // Assistant organisations follow the same rules into assistantOrgs.
        if (response.has("listAssistantVhrOrg") && !response.getString("listAssistantVhrOrg").equals("null")) {
            JSONArray arrayAssistantOrgs = response.getJSONArray("listAssistantVhrOrg");

            for (int i = 0; i < arrayAssistantOrgs.length(); i++) {

                KeyValuePair map = new KeyValuePair();

                JSONObject userOrg = arrayAssistantOrgs.getJSONObject(i);

                if (userOrg.getString("name").equals("null"))
                    map.setKey("");
                else
                    map.setKey(userOrg.getString("name"));

                if (userOrg.getString("sysOrganizationId").equals("null"))
                    map.setValue("");
                else
                    map.setValue(userOrg.getString("sysOrganizationId"));

                assistantOrgs.add(map);
            }
        }
    }

    /**
     * Same reading as parseResponse field for field, except that both org lists are replaced with
     * empty ones before the orgs are appended.
     */
    public void parseLoginResponse(JSONObject json) throws Exception {
        // Null and absent response are handled as in parseResponse.
        if (json == null)
            return;

        if (json.isNull("response"))
            return;

        JSONObject response = json.getJSONObject("response");

        // A required key that is absent throws before the lists are replaced, so the old org
        // entries stay in place.
        setUserId(response.getInt("userId"));
        setGroupId(response.getInt("groupId"));

        if (response.getString("loginName").equals("null"))
            setLoginName("");
        else
            setLoginName(response.getString("loginName"));

        if (response.getString("fullName").equals("null"))
            setFullName("");
        else
            setFullName(response.getString("fullName"));

        if (response.getString("roleId").equals("null"))
            setRoleId("");
        else
            setRoleId(response.getString("roleId"));

        if (response.getString("jobTitle").equals("null"))
            setJobTitle("");
        else
            setJobTitle(response.getString("jobTitle"));

        if (response.getString("groupName").equals("null"))
            setGroupName("");
        else
            setGroupName(response.getString("groupName"));

        // New list objects are installed, so a list obtained earlier from getManagementOrgs or
        // getAssistantOrgs no longer reflects this user; the loops below add through the fields,
        // which now point at the new lists.
        setManagementOrgs(new ArrayList<KeyValuePair>());
        setAssistantOrgs(new ArrayList<KeyValuePair>());

        if (response.has("listManagementVhrOrg") && !response.getString("listManagementVhrOrg").equals("null")) {
            JSONArray arrayUserOrgs = response.getJSONArray("listManagementVhrOrg");

            for (int i = 0; i < arrayUserOrgs.length(); i++) {

                KeyValuePair map = new KeyValuePair();

                JSONObject userOrg = arrayUserOrgs.getJSONObject(i);

                if (userOrg.getString("name").equals("null"))
                    map.setKey("");
                else
                    map.setKey(userOrg.getString("name"));

                if (userOrg.getString("sysOrganizationId").equals("null"))
                    map.setValue("");
                else
                    map.setValue(userOrg.getString("sysOrganizationId"));

                managementOrgs.add(map);
            }
        }

        // Same reading as the management list, now filling the freshly emptied assistantOrgs.
        if (response.has("listAssistantVhrOrg") && !response.getString("listAssistantVhrOrg").equals("null")) {
            JSONArray arrayAssistantOrgs = response.getJSONArray("listAssistantVhrOrg");

            for (int i = 0; i < arrayAssistantOrgs.length(); i++) {

                KeyValuePair map = new KeyValuePair();

                JSONObject userOrg = arrayAssistantOrgs.getJSONObject(i);

                if (userOrg.getString("name").equals("null"))
                    map.setKey("");
                else
                    map.setKey(userOrg.getString("name"));

                if (userOrg.getString("sysOrganizationId").equals("null"))
                    map.setValue("");
                else
                    map.setValue(userOrg.getString("sysOrganizationId"));

                assistantOrgs.add(map);
            }
        }
    }

    public void parseUser(JSONObject json) throws Exception {
        // Reads the given object directly, not a nested response key.
        if (json == null)
            return;

        // userId and groupId change only when their keys exist, so an absent userId keeps the
        // earlier value, -1 on a fresh object.
        if (json.has("userId"))
            setUserId(json.getInt("userId"));

        if (json.has("groupId"))
            setGroupId(json.getInt("groupId"));

        // An absent string key overwrites the field with "" instead of keeping the old value, so
        // an object holding only fullName "Admin" clears loginName, roleId, jobTitle and
        // groupName.
        if (json.has("loginName") && !json.getString("loginName").equals("null"))
            setLoginName(json.getString("loginName"));
        else
            setLoginName("");

        if (json.has("fullName") && !json.getString("fullName").equals("null"))
            setFullName(json.getString("fullName"));
        else
            setFullName("");

        if (json.has("roleId") && !json.getString("roleId").equals("null"))
            setRoleId(json.getString("roleId"));
        else
            setRoleId("");

        if (json.has("jobTitle") && !json.getString("jobTitle").equals("null"))
            setJobTitle(json.getString("jobTitle"));
        else
            setJobTitle("");

        if (json.has("groupName") && !json.getString("groupName").equals("null"))
            setGroupName(json.getString("groupName"));
        else
            setGroupName("");

        // Org lists are appended to as in parseResponse, without being emptied first.
        if (json.has("listManagementVhrOrg") && !json.getString("listManagementVhrOrg").equals("null")) {
            JSONArray arrayUserOrgs = json.getJSONArray("listManagementVhrOrg");

            for (int i = 0; i < arrayUserOrgs.length(); i++) {

                KeyValuePair map = new KeyValuePair();

                JSONObject userOrg = arrayUserOrgs.getJSONObject(i);

                if (userOrg.getString("name").equals("null"))
                    map.setKey("");
                else
                    map.setKey(userOrg.getString("name"));

                if (userOrg.getString("sysOrganizationId").equals("null"))
                    map.setValue("");
                else
                    map.setValue(userOrg.getString("sysOrganizationId"));

                managementOrgs.add(map);
            }
        }

        if (json.has("listAssistantVhrOrg") && !json.getString("listAssistantVhrOrg").equals("null")) {
            JSONArray arrayAssistantOrgs = json.getJSONArray("listAssistantVhrOrg");

            for (int i = 0; i < arrayAssistantOrgs.length(); i++) {

                KeyValuePair map = new KeyValuePair();

                JSONObject userOrg = arrayAssistantOrgs.getJSONObject(i);

                // Each assistant entry again needs both name and sysOrganizationId keys.
                if (userOrg.getString("name").equals("null"))
                    map.setKey("");
                else
                    map.setKey(userOrg.getString("name"));

                if (userOrg.getString("sysOrganizationId").equals("null"))
                    map.setValue("");
                else
                    map.setValue(userOrg.getString("sysOrganizationId"));

                assistantOrgs.add(map);
            }
        }
    }

}
