/*
 * Builds request parameters and JSON bodies, and parses JSON replies into ItemWrapper objects that
 * hold an OrgList. The build methods are independent and each returns a fresh map or JSON object.
 * The three parse methods read the ItemData tag off the HttpRequest, then read result.errorCode
 * and result.response from its content. They store the code as the wrapper's index and, on 200, an
 * OrgList as its value; any failure while parsing becomes index 201.
 */
package com.cydanix.picker;

import com.w.api.DepartmentApiConstants;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.app.core.net.http.request.HttpRequest;
import com.weltania.model.OrgList;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RpcHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Tham so va phan tich API
public class TaskApiRequest extends RpcHelper {
    // Tham số lấy danh sách
    public Map<String, Object> buildListParams(String folderID) throws JSONException {
        Map<String, Object> dataSend = new HashMap<String, Object>();

        if (folderID == null || folderID.length() <= 0)
            folderID = GlobalInfo.rootCode;

        dataSend.put("parentId", folderID);
        dataSend.put("status", "2");
        // A startRecord of 0 with a page size of 1000000 asks for everything in one page.
        dataSend.put("startRecord", 0);
        dataSend.put("pageSize", 1000000);
        dataSend.put("keyword", "");
        dataSend.put("type", 0);

        return dataSend;
    }

    // id parent
    public JSONObject buildFilterJson(String parentCode) {
        // Put arg to filter
        JSONObject filter = new JSONObject();
        try {
            // If put throws, the stack trace is printed and the object comes back without the key;
            // a null parentCode also leaves it empty, because JSONObject.put with null removes the
            // key.
            filter.put(DepartmentApiConstants.parentId, parentCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filter;
    }

    // ma nhom
    public JSONObject buildCodeJson(String ids) {
        JSONObject body = new JSONObject();
        try {
            // Stores ids under the groupId key rather than parentId, with the same error handling
            // as buildFilterJson.
            body.put(DepartmentApiConstants.groupId, ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }

    public JSONObject buildSearchJson(String searchText) {
        // Put arg to filter
        JSONObject filter = new JSONObject();
        try {
            // The search text goes under the parentId key, so for equal input this returns the
            // same JSON as buildFilterJson.
            filter.put(DepartmentApiConstants.parentId, searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Return
        return filter;
    }

    // Phan tich ket qua tra ve
    public ItemWrapper parseResponse(HttpRequest request) throws Exception {
        // Wrap
        ItemWrapper wrapper = new ItemWrapper();
        // The cast runs outside the try, so a tag of another type throws ClassCastException to the
        // caller instead of becoming 201; a null tag is stored as is.
        ItemData data = (ItemData) request.getTag();
        wrapper.setItem(data);

        // Parse json result
        try {
            // Khoi tao
            JSONObject content = new JSONObject(request.getContent());
            JSONObject result = content.getJSONObject("result");
            int errorCode = result.getInt("errorCode");
            // response is read before the code is checked, so a non-200 reply without a response
            // object ends in the catch as 201 rather than keeping its own code.
            JSONObject response = result.getJSONObject("response");

            // Neu khong co loi
            if (errorCode == 200) {
                wrapper.setIndex(errorCode);
                OrgList value = new OrgList();
                value.parseOrgsWithLeaf(response);
                wrapper.setValue(value);
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            // Covers bad JSON, missing keys and exceptions from OrgList parsing alike.
            wrapper.setIndex(201);
        }

        // Return
        return wrapper;
    }

    // Phan tich ket qua tra ve
    public ItemWrapper parseListResponse(HttpRequest request) throws Exception {
        // Wrap
        ItemWrapper wrapper = new ItemWrapper();
        // Same flow as parseResponse, except that the OrgList is filled by parseOrgsByKey;
        // parseDetailResponse below does exactly the same.
        ItemData data = (ItemData) request.getTag();
        wrapper.setItem(data);

        // Parse json result
        try {
            // Khoi tao
            JSONObject content = new JSONObject(request.getContent());
            JSONObject result = content.getJSONObject("result");
            int errorCode = result.getInt("errorCode");
            JSONObject response = result.getJSONObject("response");

            // Neu khong co loi
            if (errorCode == 200) {
                wrapper.setIndex(errorCode);
                OrgList value = new OrgList();
                value.parseOrgsByKey(response);
                wrapper.setValue(value);
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            wrapper.setIndex(201);
        }

        // Return
        return wrapper;
    }

    // Phan tich ket qua tra ve
    public ItemWrapper parseDetailResponse(HttpRequest request) throws Exception {
        // Wrap
        ItemWrapper wrapper = new ItemWrapper();
        ItemData data = (ItemData) request.getTag();
        wrapper.setItem(data);

        // Parse json result
        try {
            // Khoi tao
            JSONObject content = new JSONObject(request.getContent());
            JSONObject result = content.getJSONObject("result");
            int errorCode = result.getInt("errorCode");
            JSONObject response = result.getJSONObject("response");

            // Neu khong co loi
            if (errorCode == 200) {
                wrapper.setIndex(errorCode);
                OrgList value = new OrgList();
                value.parseOrgsByKey(response);
                wrapper.setValue(value);
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            wrapper.setIndex(201);
        }

        // Return
        return wrapper;
    }
}
