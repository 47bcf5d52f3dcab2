/*
 * Builds the request inputs for contact-directory calls and turns their replies into ItemWrapper
 * results. The build methods return either a parameter map or a JSONObject keyed by
 * StaffApiConstants names, each carrying paging as startRecord and pageSize plus the keyword. Both
 * parse methods read result.response and result.errorCode from the reply body, load an OrgUnitList
 * or StaffList on code 200, and record any exception as code 201. No state is kept between calls.
 */
package com.jalrolix.voffice.contact;

import android.content.Context;

import com.w.api.StaffApiConstants;
import com.weltania.model.OrgUnitList;
import com.weltania.model.StaffList;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RpcHelper;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactApi extends RpcHelper {

    /**
     * Each comma-separated id becomes its own {"groupId": id} object, so "10,20" gives
     * [{"groupId":"10"},{"groupId":"20"}]. An empty groupIds still gives one object with an empty
     * id, since split returns [""]. The array is stored as a JSONArray object, not as text.
     */
    public Map<String, Object> buildGroupListParams(String groupIds, String strKeywordName,
                                                    int index, int pageSize, String type, String parentgroup, String isMobile) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();

        String[] ids = groupIds.split(",");
        if (ids != null) {
            JSONArray jArr = new JSONArray();
            for (int i = 0; i < ids.length; i++) {
                JSONObject obj = new JSONObject();
                obj.put("groupId", ids[i]);
                jArr.put(obj);
            }
            params.put("lstGroupId", jArr);
        }

        // parentgroup and isMobile must be non-null; an empty value leaves its key out of the map.
        if (parentgroup.length() > 0) {
            params.put("onlyParentGroup", parentgroup);
        }
        if (isMobile.length() > 0) {
            params.put("searchType", isMobile);
        }
        params.put("type", type);
        params.put("startRecord", index);
        params.put("pageSize", pageSize);
        params.put("keyword", strKeywordName);

        return params;
    }

    public Map<String, Object> buildUserListParams(String strGroupId, String strKeywordName, int index, int pageSize,
                                                   String type, String parentgroup, String isMobile) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject groupId = new JSONObject();
        // A null or empty group id falls back to GlobalInfo.rootCode, and the object goes into the
        // map as a JSON string under "user".
        groupId.put("sysOrgId", strGroupId!=null && strGroupId.length()>0 ? strGroupId : GlobalInfo.rootCode);
        if (isMobile.length() > 0) {
            params.put("searchType", isMobile);
        }
        params.put("user", groupId.toString());
        // Unlike buildGroupListParams, onlyParentGroup is put even when empty; searchType still
        // depends on isMobile being non-empty.
        params.put("onlyParentGroup", parentgroup);
        params.put("type", type);
        params.put("startRecord", index);
        params.put("pageSize", pageSize);
        params.put("keyword", strKeywordName);
        return params;
    }

    public Map<String, Object> buildSimpleSearchParams(String groupIds, String strKeywordName, int index, int pageSize)
            throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();

        // Here the ids go in as plain strings and the array is stored as text, so "10,20" gives
        // the string ["10","20"]; type is the integer 0 rather than a caller value.
        JSONArray jArr = new JSONArray();
        String[] ids = groupIds.split(",");
        for (int i = 0; i < ids.length; i++) {
            jArr.put(ids[i]);
        }

        params.put("type", 0);
        params.put("startRecord", index);
        params.put("pageSize", pageSize);
        params.put("keyword", strKeywordName);
        params.put("lstGroupId", jArr.toString());
        return params;
    }

    public Map<String, Object> buildChildGroupParams(String parentId, String strKeywordName, int index, int pageSize, String type)
            throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        // A null or empty parent id falls back to GlobalInfo.rootCode; status is fixed to the
        // string "2".
        params.put("parentId", parentId!=null && parentId.length()>0 ? parentId : GlobalInfo.rootCode);
        params.put("status", "2");
        params.put("startRecord", index);
        params.put("pageSize", pageSize);
        params.put("keyword", strKeywordName);
        params.put("type", type);
        return params;
    }

    /**
     * Only the parentId key is set; a JSONException is printed and the object is returned anyway.
     */
    public JSONObject buildSingleFieldJson(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put(StaffApiConstants.parentId, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public ItemWrapper parseGroupResponse(HttpRequest response, Context context) throws Exception {
        ItemWrapper result = new ItemWrapper();
        try {
            result.setItem((ItemData) response.getTag());
            JSONObject obj = new JSONObject(response.getContent());
            // result.response is read before errorCode, so a reply whose result lacks a response
            // object lands in the catch and reports 201 even if it carries its own error code.
            JSONObject resultJson = obj.getJSONObject("result");
            JSONObject responseJson = resultJson.getJSONObject("response");
            int index = resultJson.getInt("errorCode");
            if (index == 200) {
                result.setIndex(index);
                OrgUnitList organizations = new OrgUnitList();
                organizations.loadUnits(responseJson);
                result.setValue(organizations);
            } else {
                result.setIndex(index);
            }
        } catch (Exception e) {
            // Any failure, whether malformed JSON, a missing key, a tag that is not ItemData or a
            // failed load, is reported as 201 instead of being thrown.
            result.setIndex(201);
        }
        return result;
    }

    public JSONObject buildRequestJson(String staffId, String isConfidential, int startRecord,
                                       int pageSize, String strKeywordName, String confidentialLevel) {
        JSONObject json = new JSONObject();
        try {
            // The flag is "1" only when VofficeUtils.equalsIgnoreCase matches confidentialLevel
            // against "2"; every other level gives "0".
            String isConf = VofficeUtils.equalsIgnoreCase(confidentialLevel, "2") ? "1" : "0";
            json.put("isConfidential", isConf);
            json.put(StaffApiConstants.parentId, staffId);
            // The isConfidential argument is written under the StaffApiConstants.fullName key,
            // apart from the flag put above.
            json.put(StaffApiConstants.fullName, isConfidential);
            json.put(StaffApiConstants.startRecord, startRecord);
            json.put(StaffApiConstants.pageSize, pageSize);
            json.put(StaffApiConstants.searchOr, strKeywordName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject buildQuotedJson(String staffId, String email, String strKeywordName) {
        JSONObject json = new JSONObject();
        try {
            json.put(StaffApiConstants.parentId, staffId);
            json.put(StaffApiConstants.email, "\"" + email + "\"");
            json.put(StaffApiConstants.startRecord, 0);
            json.put(StaffApiConstants.pageSize, GlobalInfo.fileSizeLimit);
            json.put(StaffApiConstants.searchOr, strKeywordName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Follows the same steps as parseGroupResponse, but a 200 reply is loaded through
     * StaffList.parseStaffList, which also receives the context.
     */
    public ItemWrapper parseContactResponse(HttpRequest response, Context context) throws Exception {
        ItemWrapper result = new ItemWrapper();
        try {
            result.setItem((ItemData) response.getTag());
            JSONObject obj = new JSONObject(response.getContent());
            JSONObject resultJson = obj.getJSONObject("result");
            JSONObject responseJson = resultJson.getJSONObject("response");
            int index = resultJson.getInt("errorCode");
            if (index == 200) {
                result.setIndex(index);
                StaffList staffs = new StaffList();
                staffs.parseStaffList(context, responseJson);
                result.setValue(staffs);
            } else {
                result.setIndex(index);
            }
        } catch (Exception e) {
            result.setIndex(201);
        }
        return result;
    }
}
