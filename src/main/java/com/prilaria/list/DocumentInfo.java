/*
 * Turns JSON records into DocumentInfo objects and holds the data for one document: its
 * identifiers, text, creator, an organisation block and a list of signers. Both parse methods
 * build one new DocumentInfo per array entry, copy each key that is present into the matching
 * field, and return the objects in input order. Neither method reads or changes the instance it is
 * called on, so any instance, even a fresh new DocumentInfo(), can be used to call them. The two
 * methods differ only in input: parseFromObject first pulls the array out of a wrapper object,
 * while parseFromArray takes the array itself.
 */
package com.prilaria.list;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentInfo {
    /**
     * String fields start as empty strings, so a getter returns "" for any key the parsers did not
     * find, unless a setter or the six-argument constructor has stored null.
     */
    String code = "";
    String title = "";
    String content = "";
    String createdDate = "";
    String groupType = "";
    String staffGroupId = "";
    String createdUser = "";
    String createdDept = "";
    String sysOrganizationId = "";
    String name = "";
    String path = "";
    String orgLevel = "";
    String pathName = "";
    String active = "";
    String orderNumber = "";
    String abbreviation = "";
    /**
     * Neither parser sets finished or emergency; they change only through the six-argument
     * constructor or their setters, which also accept null.
     */
    Boolean finished = false;
    Boolean emergency = false;
    /**
     * Each instance gets its own list, which the parsers fill through getSigners; setSigners swaps
     * in the caller's list object, and later additions go into that list.
     */
    ArrayList<StaffInfo> signers = new ArrayList<>();

    /**
     * No parser sets updatedTime, level or expanded, so they stay 0, 0 and false until their
     * setters are called.
     */
    long updatedTime = 0L;
    int level;
    boolean expanded = false;


    public DocumentInfo() {

    }

    /**
     * Sets only these six fields; every other field keeps its default.
     */
    public DocumentInfo(String code, String title, String content, String createdDate, Boolean emergency, Boolean finished) {
        this.code = code;
        this.title = title;
        this.content = content;
        this.createdDate = createdDate;
        this.emergency = emergency;
        this.finished = finished;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCreatedDept(String createdDept) {
        this.createdDept = createdDept;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }


    /**
     * Keeps the given reference, so the caller and this object share one list afterwards.
     */
    public void setSigners(ArrayList<StaffInfo> signers) {
        this.signers = signers;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrgLevel(String orgLevel) {
        this.orgLevel = orgLevel;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setSysOrganizationId(String sysOrganizationId) {
        this.sysOrganizationId = sysOrganizationId;
    }

    public Boolean getFinished() {
        return finished;
    }

    public Boolean getEmergency() {
        return emergency;
    }

    public int getLevel() {
        return level;
    }

    public String getCreatedDept() {
        return createdDept;
    }

    public String getCreatedUser() {
        return createdUser;
    }


    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getCreatedDate() {
        return createdDate;
    }


    /**
     * Returns the live list rather than a copy, which is what lets the parsers append signers to
     * it.
     */
    public ArrayList<StaffInfo> getSigners() {
        return signers;
    }

    public String getContent() {
        return content;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getActive() {
        return active;
    }

    public String getName() {
        return name;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

    public String getPath() {
        return path;
    }

    public String getPathName() {
        return pathName;
    }

    public String getSysOrganizationId() {
        return sysOrganizationId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public void setEmergency(Boolean emergency) {
        this.emergency = emergency;
    }

    /**
     * Reads the array stored under DocumentParams.listGroupKey and maps each entry into a new
     * DocumentInfo; JSONException from any malformed entry stops the whole parse, and no partial
     * list is returned.
     */
    public List<DocumentInfo> parseFromObject(JSONObject jsonObject) throws JSONException, ParseException {
        List<DocumentInfo> documents = new ArrayList<>();

        // Null input gives null, not an empty list, so callers must check for null before
        // iterating.
        if (jsonObject == null) {
            return null;
        }
        // org.json's isNull is true both for a missing key and for an explicit JSON null, and
        // either case returns null. A present but empty array gives an empty list.
        if (jsonObject.isNull(DocumentParams.listGroupKey)) {
            return null;
        }
        // getJSONArray throws JSONException when the value under the key is not an array.
        JSONArray jsonArray = jsonObject.getJSONArray(DocumentParams.listGroupKey);
        int jsonArrayLength = jsonArray.length();
        for (int i = 0; i < jsonArrayLength; i++) {
            // A new DocumentInfo per entry keeps signers from one entry from being added to the
            // next; getJSONObject throws if an entry is not an object.
            JSONObject jo = jsonArray.getJSONObject(i);
            DocumentInfo document = new DocumentInfo();
            // Both branches store the string as read, so the effect is a plain copy; a missing key
            // leaves the field at "".
            if (jo.has(DocumentParams.groupIdLowerKey)) {
                if (jo.getString(DocumentParams.groupIdLowerKey).equals(""))
                    document.setCode("");
                else
                    document.setCode(jo.getString(DocumentParams.groupIdLowerKey));
            }
            if (jo.has(DocumentParams.descriptionLowerKey)) {
                if (jo.getString(DocumentParams.descriptionLowerKey).equals(""))
                    document.setTitle("");
                else
                    document.setTitle(jo.getString(DocumentParams.descriptionLowerKey));
            }
            if (jo.has(DocumentParams.nameLowerKey)) {
                if (jo.getString(DocumentParams.nameLowerKey).equals(""))
                    document.setContent("");
                else
                    document.setContent(jo.getString(DocumentParams.nameLowerKey));
            }
            // The value under DocumentParams.isPublicKey is stored as createdDate exactly as read,
            // without any date parsing.
            if (jo.has(DocumentParams.isPublicKey)) {
                if (jo.getString(DocumentParams.isPublicKey).equals(""))
                    document.setCreatedDate("");
                else
                    document.setCreatedDate(jo.getString(DocumentParams.isPublicKey));


            }
            if (jo.has("groupType")) {
                if (jo.getString("groupType").equals(""))
                    document.setGroupType("");
                else
                    document.setGroupType(jo.getString("groupType"));


            }
            // The three keys ending in Vof2 are copied straight into staffGroupId, createdUser and
            // createdDept.
            if (jo.has("staffGroupIdVof2")) {
                if (jo.getString("staffGroupIdVof2").equals(""))
                    document.setStaffGroupId("");
                else
                    document.setStaffGroupId(jo.getString("staffGroupIdVof2"));

            }
            if (jo.has("createdUserVof2")) {
                if (jo.getString("createdUserVof2").equals(""))
                    document.setCreatedUser("");
                else
                    document.setCreatedUser(jo.getString("createdUserVof2"));

            }

            if (jo.has("createdDeptVof2")) {
                if (jo.getString("createdDeptVof2").equals(""))
                    document.setCreatedDept("");
                else
                    document.setCreatedDept(jo.getString("createdDeptVof2"));

            }


            // The value is read as a string and parsed again as a JSON object, so it must hold
            // object text; otherwise the JSONObject constructor throws JSONException and the parse
            // aborts.
            if (jo.has("vhrstaffGroupIdVof2")) {
                JSONObject org = new JSONObject(jo.getString("vhrstaffGroupIdVof2"));
                // Each key inside the organisation block is copied only when present; isActive is
                // stored in the active field.
                if (org.has("sysOrganizationId"))
                    document.setSysOrganizationId(org.getString("sysOrganizationId"));
                if (org.has("name"))
                    document.setName(org.getString("name"));
                if (org.has("path"))
                    document.setPath(org.getString("path"));
                if (org.has("orgLevel"))
                    document.setOrgLevel(org.getString("orgLevel"));
                if (org.has("pathName"))
                    document.setPathName(org.getString("pathName"));
                if (org.has("isActive"))
                    document.setActive(org.getString("isActive"));

                if (org.has("orderNumber"))
                    document.setOrderNumber(org.getString("orderNumber"));
                if (org.has("abbreviation"))
                    document.setAbbreviation(org.getString("abbreviation"));
            }

            // Like the organisation block, this value is read as a string and parsed again, so it
            // must be JSON array text.
            if (jo.has("lstUserSignEntity")) {
                JSONArray array = new JSONArray(jo.getString("lstUserSignEntity"));
                for (int j = 0; j < array.length(); j++) {
                    // Signer keys map as employeeId to userId, orgName to extraInfo,
                    // sysOrganizationId to staffId, position to jobTitle, employeeCode to
                    // detailInfo, mobilePhone to mobileNumber and email to email.
                    StaffInfo info = new StaffInfo();
                    JSONObject joItem = array.getJSONObject(j);
                    if (joItem.has("employeeId")) {
                        info.setUserId(joItem.getString("employeeId"));
                    }
                    if (joItem.has("orgName")) {
                        info.setExtraInfo(joItem.getString("orgName"));
                    }
                    if (joItem.has("sysOrganizationId")) {
                        info.setStaffId(joItem.getString("sysOrganizationId"));
                    }
                    if (joItem.has("displayName")) {
                        // displayName is written to both loginName and fullName.
                        info.setLoginName(joItem.getString("displayName"));
                        info.setFullName(joItem.getString("displayName"));
                    }
                    if (joItem.has("position")) {
                        info.setJobTitle(joItem.getString("position"));
                    }
                    if (joItem.has("employeeCode")) {
                        info.setDetailInfo(joItem.getString("employeeCode"));
                    }
                    if (joItem.has("mobilePhone")) {
                        info.setMobileNumber(joItem.getString("mobilePhone"));
                    }
                    if (joItem.has("email")) {
                        info.setEmail(joItem.getString("email"));
                    }
                    // Signers are appended in array order; an empty array leaves the list empty.
                    document.getSigners().add(info);
                }
            }
            documents.add(document);
        }
        return documents;
    }

    /**
     * Same mapping as parseFromObject, but without a wrapper key: null input gives null and an
     * empty array gives an empty list.
     */
    public List<DocumentInfo> parseFromArray(JSONArray jsonArray) throws JSONException, ParseException {
        List<DocumentInfo> documents = new ArrayList<>();

        if (jsonArray == null) {
            return null;
        }

        int jsonArrayLength = jsonArray.length();
        for (int i = 0; i < jsonArrayLength; i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            DocumentInfo document = new DocumentInfo();
            // The per-entry mapping from here to the end repeats parseFromObject key for key, so a
            // change in one must be copied to the other to keep both results identical.
            if (jo.has(DocumentParams.groupIdLowerKey)) {
                if (jo.getString(DocumentParams.groupIdLowerKey).equals(""))
                    document.setCode("");
                else
                    document.setCode(jo.getString(DocumentParams.groupIdLowerKey));
            }
            if (jo.has(DocumentParams.descriptionLowerKey)) {
                if (jo.getString(DocumentParams.descriptionLowerKey).equals(""))
                    document.setTitle("");
                else
                    document.setTitle(jo.getString(DocumentParams.descriptionLowerKey));
            }
            if (jo.has(DocumentParams.nameLowerKey)) {
                if (jo.getString(DocumentParams.nameLowerKey).equals(""))
                    document.setContent("");
                else
                    document.setContent(jo.getString(DocumentParams.nameLowerKey));
            }
            if (jo.has(DocumentParams.isPublicKey)) {
                if (jo.getString(DocumentParams.isPublicKey).equals(""))
                    document.setCreatedDate("");
                else
                    document.setCreatedDate(jo.getString(DocumentParams.isPublicKey));


            }
            if (jo.has("groupType")) {
                if (jo.getString("groupType").equals(""))
                    document.setGroupType("");
                else
                    document.setGroupType(jo.getString("groupType"));


            }
            if (jo.has("staffGroupIdVof2")) {
                if (jo.getString("staffGroupIdVof2").equals(""))
                    document.setStaffGroupId("");
                else
                    document.setStaffGroupId(jo.getString("staffGroupIdVof2"));

            }

            if (jo.has("createdUserVof2")) {
                if (jo.getString("createdUserVof2").equals(""))
                    document.setCreatedUser("");
                else
                    document.setCreatedUser(jo.getString("createdUserVof2"));

            }

            if (jo.has("createdDeptVof2")) {
                if (jo.getString("createdDeptVof2").equals(""))
                    document.setCreatedDept("");
                else
                    document.setCreatedDept(jo.getString("createdDeptVof2"));

            }


            // Here too the organisation value must be JSON object text, or JSONException aborts
            // the whole parse.
            if (jo.has("vhrstaffGroupIdVof2")) {
                JSONObject org = new JSONObject(jo.getString("vhrstaffGroupIdVof2"));
                if (org.has("sysOrganizationId"))
                    document.setSysOrganizationId(org.getString("sysOrganizationId"));
                if (org.has("name"))
                    document.setName(org.getString("name"));
                if (org.has("path"))
                    document.setPath(org.getString("path"));
                if (org.has("orgLevel"))
                    document.setOrgLevel(org.getString("orgLevel"));
                if (org.has("pathName"))
                    document.setPathName(org.getString("pathName"));
                if (org.has("isActive"))
                    document.setActive(org.getString("isActive"));

                if (org.has("orderNumber"))
                    document.setOrderNumber(org.getString("orderNumber"));
                if (org.has("abbreviation"))
                    document.setAbbreviation(org.getString("abbreviation"));
            }

            // Signer entries are parsed from array text and appended in order, with the same field
            // mapping as above.
            if (jo.has("lstUserSignEntity")) {
                JSONArray array = new JSONArray(jo.getString("lstUserSignEntity"));
                for (int j = 0; j < array.length(); j++) {
                    StaffInfo info = new StaffInfo();
                    JSONObject joItem = array.getJSONObject(j);
                    if (joItem.has("employeeId")) {
                        info.setUserId(joItem.getString("employeeId"));
                    }
                    if (joItem.has("orgName")) {
                        info.setExtraInfo(joItem.getString("orgName"));
                    }
                    if (joItem.has("sysOrganizationId")) {
                        info.setStaffId(joItem.getString("sysOrganizationId"));
                    }
                    if (joItem.has("displayName")) {
                        info.setLoginName(joItem.getString("displayName"));
                        info.setFullName(joItem.getString("displayName"));
                    }
                    if (joItem.has("position")) {
                        info.setJobTitle(joItem.getString("position"));
                    }
                    if (joItem.has("employeeCode")) {
                        info.setDetailInfo(joItem.getString("employeeCode"));
                    }
                    if (joItem.has("mobilePhone")) {
                        info.setMobileNumber(joItem.getString("mobilePhone"));
                    }
                    if (joItem.has("email")) {
                        info.setEmail(joItem.getString("email"));
                    }
                    document.getSigners().add(info);
                }
            }
            documents.add(document);
        }
        return documents;
    }
}
