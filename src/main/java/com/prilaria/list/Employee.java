/*
 * Turns JSON staff records into Employee objects and exposes their fields through getters and
 * setters. Each parser builds new Employee instances and leaves the fields of the instance it is
 * called on untouched. parseEmployeeObject reads the array held under DocumentParams.listStaffKey
 * using the keys named in DocumentParams. parseList reads a bare JSONArray using fixed literal
 * keys. When a key is absent, parseEmployeeObject leaves that field null, while parseList fills it
 * with "" or, for numeric ids, "0". Both return null for a null input and keep the input order.
 */
package com.prilaria.list;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employee {

    /**
     * parseEmployeeObject copies the staffIdKey text. parseList writes the integer employeeId as
     * decimal text, or "0" when the key is absent.
     */
    String employeeId;

    String displayName;
    String email;

    String position;
    String mobilePhone;
    String orgName;

    /**
     * parseList reads this as an integer and defaults it to "0". parseEmployeeObject copies the
     * groupIdKey text unchanged.
     */
    String sysOrganizationId;
    String loginname;
    /**
     * Only parseEmployeeObject sets this, from DocumentParams.countValueKey. After parseList it
     * stays null.
     */
    String remark;

    public String getRemark() {
        return remark;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getSysOrganizationId() {
        return sysOrganizationId;
    }

    public String getPosition() {
        return position;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    /**
     * Builds one Employee per element of the array under DocumentParams.listStaffKey. Returns null, not
     * an empty list, when the response is null or that key holds JSON null. Fields whose key is
     * absent stay null.
     */
    public List<Employee> parseEmployeeObject(JSONObject response)
            throws JSONException, ParseException {
        List<Employee>   shopObjs = new ArrayList<Employee>();

        JSONArray arr = null;

        if (response == null)
            return null;

        // In org.json, isNull is also true when the key is absent, so a response without the staff
        // array yields null rather than an empty list.
        if(response.isNull(DocumentParams.listStaffKey))
            return null;

        // getJSONArray throws JSONException if the value is present but not an array, and that
        // ends the whole parse.
        arr= response.getJSONArray(DocumentParams.listStaffKey);
        int arrlen = arr.length();

        // Elements are walked in index order, so the result keeps the response's order. An empty
        // array gives an empty list, not null.
        for (int i=0 ; i < arrlen  ; i++) {
            // An element that is not a JSON object makes getJSONObject throw, so one bad entry
            // aborts the whole list.
            JSONObject child = arr.getJSONObject(i);

            Employee employee = new Employee();

            //loginname
            if(child.has(DocumentParams.loginNameLowerKey)){
                // The presence check uses the lower-case key but the value is read with
                // DocumentParams.loginNameKey, so both must resolve in the same object.
                if(child.getString(DocumentParams.loginNameKey).equals("")){
                    employee.setLoginname("");
                }else{
                    employee.setLoginname(child.getString(DocumentParams.loginNameKey));
                }
            }

            //email
            if(child.has(DocumentParams.emailKey)){
                // Both branches store the string as read, so an empty value is kept as "" rather
                // than left null. Every field below follows the same pattern.
                if(child.getString(DocumentParams.emailKey).equals("")){
                    employee.setEmail("");
                }else{
                    employee.setEmail(child.getString(DocumentParams.emailKey));
                }
            }

            //employeeId
            if(child.has(DocumentParams.staffIdKey)){
                if(child.getString(DocumentParams.staffIdKey).equals("")){
                    employee.setEmployeeId("");
                }else{
                    employee.setEmployeeId(child.getString(DocumentParams.staffIdKey));
                }
            }

            //displayName
            if(child.has(DocumentParams.fullNameLowerKey)){
                if(child.getString(DocumentParams.fullNameLowerKey).equals("")){
                    employee.setDisplayName("");
                }else{
                    employee.setDisplayName(child.getString(DocumentParams.fullNameLowerKey));
                }
            }

            //mobilePhone
            if(child.has(DocumentParams.mobilePhoneKey)){
                if(child.getString(DocumentParams.mobilePhoneKey).equals("")){
                    employee.setMobilePhone("");
                }else{
                    employee.setMobilePhone(child.getString(DocumentParams.mobilePhoneKey));
                }
            }

            // position
            if(child.has(DocumentParams.jobTitleLabelKey)){
                // position comes from jobTitleLabelKey; further down, remark comes from
                // countValueKey and sysOrganizationId from groupIdKey.
                if(child.getString(DocumentParams.jobTitleLabelKey).equals("")){
                    employee.setPosition("");
                }else{
                    employee.setPosition(child.getString(DocumentParams.jobTitleLabelKey));
                }
            }

            // remark
            if(child.has(DocumentParams.countValueKey)){
                if(child.getString(DocumentParams.countValueKey).equals("")){
                    employee.setRemark("");
                }else{
                    employee.setRemark(child.getString(DocumentParams.countValueKey));
                }
            }

            // sysOrganizationId
            if(child.has(DocumentParams.groupIdKey)){
                if(child.getString(DocumentParams.groupIdKey).equals("")){
                    employee.setSysOrganizationId("");
                }else{
                    employee.setSysOrganizationId(child.getString(DocumentParams.groupIdKey));
                }
            }

            //orgName
            if(child.has(DocumentParams.groupNameKey)){
                if(child.getString(DocumentParams.groupNameKey).equals("")){
                    employee.setOrgName("");
                }else{
                    employee.setOrgName(child.getString(DocumentParams.groupNameKey));
                }
            }

            // Entries are appended with no duplicate check, so repeated records give repeated
            // Employees.
            shopObjs.add(employee);
        }

        return shopObjs;
    }

    /**
     * Parses a bare array of objects using literal keys. Every field except remark ends up
     * non-null: absent or "null" text becomes "", and absent ids become "0". Returns null for a
     * null array.
     */
    public List<Employee> parseList(JSONArray arr)
            throws JSONException, ParseException {
        List<Employee>   shopObjs = new ArrayList<Employee>();

        if (arr == null)
            return null;
        int arrlen = arr.length();

        for (int i=0 ; i < arrlen  ; i++) {
            JSONObject child = arr.getJSONObject(i);

            Employee employee = new Employee();

            //employeeId
            if(!child.has("employeeId")){
                // An absent id is stored as "0", the same text a real id of 0 would give.
                employee.setEmployeeId("0");
            }else{
                // getInt reads the number and the concatenation turns it into decimal text, so 42
                // becomes "42". A value getInt cannot read as a number throws JSONException.
                employee.setEmployeeId(""+child.getInt("employeeId"));
            }

            //displayName
            if(child.has("displayName") &&
                    !child.getString("displayName").equals("null")){
                // The check compares against the four-letter text "null", so a key present with
                // that text is treated like a missing one and stored as "".
                employee.setDisplayName(child.getString("displayName"));
            }else{
                employee.setDisplayName("");
            }

            //email
            if(child.has("email") &&
                    !child.getString("email").equals("null")){
                employee.setEmail(child.getString("email"));
            }else{
                employee.setEmail("");
            }

            //position
            if(child.has("position") &&
                    !child.getString("position").equals("null")){
                employee.setPosition(child.getString("position"));
            }else{
                employee.setPosition("");
            }

            //mobilePhone
            if(child.has("mobilePhone") &&
                    !child.getString("mobilePhone").equals("null")){
                employee.setMobilePhone(child.getString("mobilePhone"));
            }else{
                employee.setMobilePhone("");
            }

            //orgName
            if(child.has("orgName") &&
                    !child.getString("orgName").equals("null")){
                employee.setOrgName(child.getString("orgName"));
            }else{
                employee.setOrgName("");
            }

            //sysOrganizationId
            if(child.has("sysOrganizationId") &&
                    !child.getString("sysOrganizationId").equals("null")){
                // Passing the "null" text check leads straight to getInt, so an id sent as
                // non-numeric text throws JSONException. An absent or "null" id gives "0".
                employee.setSysOrganizationId(""+child.getInt("sysOrganizationId"));
            }else{
                employee.setSysOrganizationId("0");
            }

            //loginname
            if(child.has("loginname") &&
                    !child.getString("loginname").equals("null")){
                employee.setLoginname(child.getString("loginname"));
            }else{
                employee.setLoginname("");
            }


            // Each element yields exactly one Employee, so the result has the same length and
            // order as arr.
            shopObjs.add(employee);
        }

        return shopObjs;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setSysOrganizationId(String sysOrganizationId) {
        this.sysOrganizationId = sysOrganizationId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
