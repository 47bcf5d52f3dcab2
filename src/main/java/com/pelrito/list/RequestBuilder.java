/*
 * Builds request parameters for the document list calls and parses their JSON replies. Each
 * builder returns a new JSONObject or HashMap keyed mostly by RequestKeys constants. The parsers
 * read an HttpRequest body shaped as a "result" object with an integer "errorCode" and a
 * "response" object, and report through an ItemWrapper whose index holds the error code, or 201
 * when parsing fails. parseListResponse also tags parsed items with the stored keyword as current
 * user and updates hasMore, read later through getHasMore, so setKeyword has to be called before
 * parsing.
 */
package com.pelrito.list;

import android.content.Context;

import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.app.core.net.http.request.HttpRequest;
import com.weltania.model.DocumentItem;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.RpcHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder extends RpcHelper
{
    /**
     * Passed as the current user to the DocumentItem in parseListResponse; empty until setKeyword
     * is called.
     */
    private String keyword;
    /**
     * Set by each parseListResponse that gets errorCode 200; other replies leave the previous
     * value.
     */
    private boolean hasMore;
    
    public RequestBuilder() {
        this.keyword = "";
        this.hasMore = false;
    }
    
    /**
     * Minimal list request holding type, area type, search text and user id exactly as given; a
     * JSONException reaches the caller.
     */
    public JSONObject buildBasicParams(final String type, final String areaType, final String search, final String userId) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put(RequestKeys.TYPE, type);
        jsonObject.put(RequestKeys.AREA_TYPE, areaType);
        jsonObject.put(RequestKeys.STR_SEARCH, search);
        jsonObject.put(RequestKeys.USER_ID, userId);
        return jsonObject;
    }
    
    /**
     * TYPE is the fixed integer 2; the other values go in as the given strings, isCount included.
     */
    public Map<String, Object> buildSearchMap(final String state, final String keyword, final String pageSize, final String startRecord, final String isCount) {
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(RequestKeys.TYPE, 2);
        hashMap.put("state", state);
        hashMap.put("keyword", keyword);
        hashMap.put(RequestKeys.PAGE_SIZE, pageSize);
        hashMap.put(RequestKeys.START_RECORD, startRecord);
        hashMap.put("isCount", isCount);
        return hashMap;
    }
    
    /**
     * FILTER_TYPE is read from the static ElectronicSignFragment.filterType at call time, so a
     * change of that filter shows in the next request built.
     */
    public JSONObject buildFullSearchParams(final String type, final String areaType, final String search, final String roleId, final String userId, final String groupId, final String pageSize, final String startRecord, final String orderDesc) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put(RequestKeys.TYPE, type);
        jsonObject.put(RequestKeys.AREA_TYPE, areaType);
        jsonObject.put(RequestKeys.STR_SEARCH, search);
        jsonObject.put(RequestKeys.ROLE_ID, roleId);
        jsonObject.put(RequestKeys.USER_ID, userId);
        jsonObject.put(RequestKeys.GROUP_ID, groupId);
        jsonObject.put(RequestKeys.PAGE_SIZE, pageSize);
        jsonObject.put(RequestKeys.START_RECORD, startRecord);
        jsonObject.put(RequestKeys.FILTER_TYPE, ElectronicSignFragment.filterType);
        // The sort order is sent only for type "1"; for other types orderDesc is ignored.
        if (VofficeUtils.equalsIgnoreCase(type, "1")) {
            jsonObject.put(RequestKeys.IS_ORDER_DESC, orderDesc);
        }
        return jsonObject;
    }
    
    /**
     * Unlike the two builders above, this one catches a JSONException and only prints it, so the
     * caller gets the object as filled so far.
     */
    public JSONObject buildDetailParams(final String type, final String roleId, final String search, final String userId, final String groupId) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(RequestKeys.TYPE, type);
            jsonObject.put(RequestKeys.ROLE_ID, roleId);
            jsonObject.put(RequestKeys.STR_SEARCH, search);
            jsonObject.put(RequestKeys.USER_ID, userId);
            jsonObject.put(RequestKeys.GROUP_ID, groupId);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }
    
    /**
     * IS_SECRETARY is the fixed integer 1 here; status and search are passed through, with
     * exceptions handled as in buildDetailParams.
     */
    public JSONObject buildSearchByIdParams(final String status, final String search) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(RequestKeys.STATUS, status);
            jsonObject.put(RequestKeys.STR_SEARCH, search);
            jsonObject.put(RequestKeys.IS_SECRETARY, 1);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }
    
    /**
     * The key is spelled "keyWord" here, with TYPE fixed to 2 as in buildSearchMap.
     */
    public Map<String, Object> buildKeywordMap(final String keyword) {
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(RequestKeys.TYPE, 2);
        hashMap.put("keyWord", keyword);
        return hashMap;
    }
    
    public ItemWrapper parseListResponse(final HttpRequest httpRequest, final Context context) throws Exception {
        final ItemWrapper itemWrapper = new ItemWrapper();
        // The request's tag goes onto the wrapper before parsing, so it is present for every
        // outcome.
        itemWrapper.setItem((ItemData) httpRequest.getTag());
        try {
            // A body that is not JSON, or lacks "result", "response" or "errorCode", throws and is
            // reported as 201 in the catch below.
            final JSONObject jsonObject = new JSONObject(httpRequest.getContent()).getJSONObject("result");
            final JSONObject response = jsonObject.getJSONObject("response");
            final int errorCode = jsonObject.getInt("errorCode");
            // Only errorCode 200 yields items; any other code goes into the index with no value
            // set.
            if (errorCode == 200) {
                final DocumentItem document = new DocumentItem();
                document.setCurrentUser(this.keyword);
                itemWrapper.setIndex(errorCode);
                List<DocumentItem> value = new ArrayList<DocumentItem>();
                // A null result from parseDetailed leaves the empty list in place, so a 200 reply
                // carries a list, possibly empty.
                if (document.parseDetailed(response) != null) {
                    value = document.parseDetailed(response);
                }
                // hasMore follows the parsed document's isSelf flag.
                if (document.isSelf()) {
                    this.hasMore = true;
                }
                else {
                    this.hasMore = false;
                }
                itemWrapper.setValue(value);
            }
            else {
                itemWrapper.setIndex(errorCode);
            }
        }
        catch (Exception ex) {
            itemWrapper.setIndex(201);
        }
        return itemWrapper;
    }
    
    /**
     * Copies each of the four tab counts from result.response only when its key is present. A
     * response with only the ALL and SIGNED keys gives a two-entry map. A failure partway keeps
     * the counts read so far and is only printed.
     */
    public HashMap<String, Integer> parseTabCountsFromResponse(final HttpRequest httpRequest, final Context context) throws Exception {
        final HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        try {
            final JSONObject jsonObject = new JSONObject(httpRequest.getContent()).getJSONObject("result").getJSONObject("response");
            if (jsonObject.has(RequestKeys.COUNT_TEXT_SECRETARY_ALL)) {
                hashMap.put(RequestKeys.COUNT_TEXT_SECRETARY_ALL, jsonObject.getInt(RequestKeys.COUNT_TEXT_SECRETARY_ALL));
            }
            if (jsonObject.has(RequestKeys.COUNT_TEXT_SECRETARY_REJECT)) {
                hashMap.put(RequestKeys.COUNT_TEXT_SECRETARY_REJECT, jsonObject.getInt(RequestKeys.COUNT_TEXT_SECRETARY_REJECT));
            }
            if (jsonObject.has(RequestKeys.COUNT_TEXT_SECRETARY_SIGNED)) {
                hashMap.put(RequestKeys.COUNT_TEXT_SECRETARY_SIGNED, jsonObject.getInt(RequestKeys.COUNT_TEXT_SECRETARY_SIGNED));
            }
            if (jsonObject.has(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN)) {
                hashMap.put(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN, jsonObject.getInt(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return hashMap;
    }
    
    /**
     * Same extraction as parseTabCountsFromResponse, but from a response object that is already
     * unwrapped.
     */
    public HashMap<String, Integer> parseTabCounts(final JSONObject jsonObject, final Context context) throws Exception {
        final HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        try {
            if (jsonObject.has(RequestKeys.COUNT_TEXT_SECRETARY_ALL)) {
                hashMap.put(RequestKeys.COUNT_TEXT_SECRETARY_ALL, jsonObject.getInt(RequestKeys.COUNT_TEXT_SECRETARY_ALL));
            }
            if (jsonObject.has(RequestKeys.COUNT_TEXT_SECRETARY_REJECT)) {
                hashMap.put(RequestKeys.COUNT_TEXT_SECRETARY_REJECT, jsonObject.getInt(RequestKeys.COUNT_TEXT_SECRETARY_REJECT));
            }
            if (jsonObject.has(RequestKeys.COUNT_TEXT_SECRETARY_SIGNED)) {
                hashMap.put(RequestKeys.COUNT_TEXT_SECRETARY_SIGNED, jsonObject.getInt(RequestKeys.COUNT_TEXT_SECRETARY_SIGNED));
            }
            if (jsonObject.has(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN)) {
                hashMap.put(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN, jsonObject.getInt(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return hashMap;
    }
    
    /**
     * Returns response.result as the wrapper's name text, so 3 becomes "3". That value is read
     * before errorCode is checked, so a reply without an int "result" goes to the catch whatever
     * its code. On failure the index is 201 and the name holds the exception message.
     */
    public ItemWrapper parseResultInt(final HttpRequest httpRequest, final Context context) throws Exception {
        final ItemWrapper itemWrapper = new ItemWrapper();
        itemWrapper.setItem((ItemData) httpRequest.getTag());
        try {
            final JSONObject jsonObject = new JSONObject(httpRequest.getContent()).getJSONObject("result");
            final JSONObject response = jsonObject.getJSONObject("response");
            final int errorCode = jsonObject.getInt("errorCode");
            final int result = response.getInt("result");
            itemWrapper.setIndex(errorCode);
            if (errorCode == 200) {
                itemWrapper.setName(String.valueOf(result));
            }
            else {
                itemWrapper.setIndex(errorCode);
            }
        }
        catch (Exception ex) {
            itemWrapper.setIndex(201);
            itemWrapper.setName(ex.getMessage());
        }
        return itemWrapper;
    }
    
    /**
     * Same as parseResultInt, but the integer is read from the given key of the response.
     */
    public ItemWrapper parseResultByKey(final HttpRequest httpRequest, final Context context, final String key) throws Exception {
        final ItemWrapper itemWrapper = new ItemWrapper();
        itemWrapper.setItem((ItemData) httpRequest.getTag());
        try {
            final JSONObject jsonObject = new JSONObject(httpRequest.getContent()).getJSONObject("result");
            final JSONObject response = jsonObject.getJSONObject("response");
            final int errorCode = jsonObject.getInt("errorCode");
            final int result = response.getInt(key);
            itemWrapper.setIndex(errorCode);
            if (errorCode == 200) {
                itemWrapper.setName(String.valueOf(result));
            }
            else {
                itemWrapper.setIndex(errorCode);
            }
        }
        catch (Exception ex) {
            itemWrapper.setIndex(201);
            itemWrapper.setName(ex.getMessage());
        }
        return itemWrapper;
    }
    
    /**
     * Reflects the latest parseListResponse that got errorCode 200; false before any such call.
     */
    public boolean getHasMore() {
        return this.hasMore;
    }
    
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }
}
