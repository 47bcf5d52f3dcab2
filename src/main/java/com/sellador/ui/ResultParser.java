/*
 * Turns server HTTP replies into ItemWrapper results, and builds the JSON objects and parameter
 * maps that requests send. Each reply parser reads the body as JSON and descends into the "result"
 * object, where it takes the integer "errorCode". When that code equals 200, it stores a value
 * drawn from "response" in the wrapper's name or value, and the wrapper's item is always the
 * request's tag. An exception inside the parse sets the index to 201, the local marker for a reply
 * that could not be read, and most parsers also store the exception message as the name. The
 * builders are independent of the parsers: each call creates a fresh JSONObject or HashMap from
 * its arguments.
 */
package com.sellador.ui;

import android.app.Activity;
import android.content.Context;

import com.weltania.model.DocumentItem;
import com.weltania.model.DocumentListHolder;
import com.weltania.model.DocumentRecord;
import com.prilaria.list.DocumentInfo;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.RpcHelper;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.model.ContactInfo;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.app.core.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No fields are declared here, so parsers and builders share no state of their own. Callers choose
 * the parser that matches the reply shape of the call they made, because each parser expects a
 * different field inside "response".
 */
public class ResultParser extends RpcHelper{

    /**
     * Returns a map holding only the count keys present in result.response, each read as an int.
     * Absent keys are simply missing, so callers must tell a missing entry apart from zero. The
     * context is not read. Failures are caught and only printed, so a body that is not JSON yields
     * an empty map. A count that cannot be read as an int stops the walk, with the earlier keys
     * already stored.
     */
    public HashMap<String, Integer> parseCounts(HttpRequest req, Context ctx)
            throws Exception {
        HashMap<String, Integer> countMap = new HashMap();
        try {
            JSONObject js = new JSONObject(req.getContent());
            js = js.getJSONObject("result");
            JSONObject jsResponse = js.getJSONObject("response");
            if(jsResponse.has(RequestKeys.COUNT_TEXT_ALL)){
                countMap.put(RequestKeys.COUNT_TEXT_ALL,jsResponse.getInt(RequestKeys.COUNT_TEXT_ALL));
            }
            if(jsResponse.has(RequestKeys.COUNT_TEXTREJECTD)){
                countMap.put(RequestKeys.COUNT_TEXTREJECTD,jsResponse.getInt(RequestKeys.COUNT_TEXTREJECTD));
            }
            if(jsResponse.has(RequestKeys.COUNT_TEXT_REJECT_INITIAL)){
                countMap.put(RequestKeys.COUNT_TEXT_REJECT_INITIAL,jsResponse.getInt(RequestKeys.COUNT_TEXT_REJECT_INITIAL));
            }
            if(jsResponse.has(RequestKeys.COUNT_TEXT_SIGNED)){
                countMap.put(RequestKeys.COUNT_TEXT_SIGNED,jsResponse.getInt(RequestKeys.COUNT_TEXT_SIGNED));
            }
            if(jsResponse.has(RequestKeys.COUNT_TEXT_SIGNED_INITIAL)){
                countMap.put(RequestKeys.COUNT_TEXT_SIGNED_INITIAL,jsResponse.getInt(RequestKeys.COUNT_TEXT_SIGNED_INITIAL));
            }
            if(jsResponse.has(RequestKeys.COUNT_TEXT_SIGN_REJECT_BY_LEADER)){
                countMap.put(RequestKeys.COUNT_TEXT_SIGN_REJECT_BY_LEADER,jsResponse.getInt(RequestKeys.COUNT_TEXT_SIGN_REJECT_BY_LEADER));
            }
            if(jsResponse.has(RequestKeys.COUNT_TEXT_WAITING_INITIAL)){
                countMap.put(RequestKeys.COUNT_TEXT_WAITING_INITIAL,jsResponse.getInt(RequestKeys.COUNT_TEXT_WAITING_INITIAL));
            }
            if(jsResponse.has(RequestKeys.COUNT_TEXT_WAIT_SIGN)){
                countMap.put(RequestKeys.COUNT_TEXT_WAIT_SIGN,jsResponse.getInt(RequestKeys.COUNT_TEXT_WAIT_SIGN));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return countMap;
    }
    /**
     * Does the same key-by-key copy as parseCounts, but over an object the caller has already
     * unwrapped to the level that directly holds the count keys. A null js makes has() throw a
     * NullPointerException, which the catch turns into an empty map.
     */
    public HashMap<String, Integer> parseCountsFromJson(JSONObject js,Context ctx)
            throws Exception {
        HashMap<String, Integer> countMap = new HashMap();
        try {
            if(js.has(RequestKeys.COUNT_TEXT_ALL)){
                countMap.put(RequestKeys.COUNT_TEXT_ALL,js.getInt(RequestKeys.COUNT_TEXT_ALL));
            }
            if(js.has(RequestKeys.COUNT_TEXTREJECTD)){
                countMap.put(RequestKeys.COUNT_TEXTREJECTD,js.getInt(RequestKeys.COUNT_TEXTREJECTD));
            }
            if(js.has(RequestKeys.COUNT_TEXT_REJECT_INITIAL)){
                countMap.put(RequestKeys.COUNT_TEXT_REJECT_INITIAL,js.getInt(RequestKeys.COUNT_TEXT_REJECT_INITIAL));
            }
            if(js.has(RequestKeys.COUNT_TEXT_SIGNED)){
                countMap.put(RequestKeys.COUNT_TEXT_SIGNED,js.getInt(RequestKeys.COUNT_TEXT_SIGNED));
            }
            if(js.has(RequestKeys.COUNT_TEXT_SIGNED_INITIAL)){
                countMap.put(RequestKeys.COUNT_TEXT_SIGNED_INITIAL,js.getInt(RequestKeys.COUNT_TEXT_SIGNED_INITIAL));
            }
            if(js.has(RequestKeys.COUNT_TEXT_SIGN_REJECT_BY_LEADER)){
                countMap.put(RequestKeys.COUNT_TEXT_SIGN_REJECT_BY_LEADER,js.getInt(RequestKeys.COUNT_TEXT_SIGN_REJECT_BY_LEADER));
            }
            if(js.has(RequestKeys.COUNT_TEXT_WAITING_INITIAL)){
                countMap.put(RequestKeys.COUNT_TEXT_WAITING_INITIAL,js.getInt(RequestKeys.COUNT_TEXT_WAITING_INITIAL));
            }
            if(js.has(RequestKeys.COUNT_TEXT_WAIT_SIGN)){
                countMap.put(RequestKeys.COUNT_TEXT_WAIT_SIGN,js.getInt(RequestKeys.COUNT_TEXT_WAIT_SIGN));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return countMap;
    }
    /**
     * Returns response.result as decimal text in the name when the code is 200. The index always
     * carries the server code, or 201 on a parse failure.
     */
    public ItemWrapper parseErrorCodeAndInt (HttpRequest req, Context ctx)
            throws Exception {
        ItemWrapper wrapper = new ItemWrapper();
        // The tag cast sits outside the try, so a request whose tag is not an ItemData throws
        // ClassCastException to the caller instead of giving a 201 wrapper. A null tag passes the
        // cast and leaves the item null.
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject js = new JSONObject(req.getContent());
            js = js.getJSONObject("result");
            JSONObject jsResponse = js.getJSONObject("response");
            // Both values are read before the code is tested. A non-200 reply whose response lacks
            // an int "result" therefore lands in the catch and reports 201 with the exception
            // message, not the server's own code.
            int errorCode = js.getInt("errorCode");
            int reslt = jsResponse.getInt("result");
            wrapper.setIndex(errorCode);
            // On 200 the int becomes text, so a result of 7 gives the name "7". On any other code
            // only the index is set and no name is stored.
            if (errorCode == 200) {
                wrapper.setName(String.valueOf(reslt));
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            // The message text lets the caller show why reading failed, for example a missing key.
            wrapper.setIndex(201);
            wrapper.setName(e.getMessage());
        }
        return wrapper;
    }
    /**
     * Works like parseErrorCodeAndInt, but the int comes from the response field that the caller
     * names. A field holding 12 gives the name "12", and a field missing on an error reply turns
     * the server code into 201.
     */
    public ItemWrapper parseNamedInt(HttpRequest req, Context ctx, String field)
            throws Exception {
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject js = new JSONObject(req.getContent());
            js = js.getJSONObject("result");
            JSONObject jsResponse = js.getJSONObject("response");
            int errorCode = js.getInt("errorCode");
            int reslt = jsResponse.getInt(field);
            wrapper.setIndex(errorCode);
            if (errorCode == 200) {
                wrapper.setName(String.valueOf(reslt));
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            wrapper.setIndex(201);
            wrapper.setName(e.getMessage());
        }
        return wrapper;
    }
    /**
     * On 200 the response object goes to DocumentItem.parseBasic, and its return becomes the
     * wrapper's value. The response is fetched before errorCode, so a reply without a response
     * object reports 201 even when the server sent an error code.
     */
    public ItemWrapper parseListResult(HttpRequest req, Context cxt)
            throws Exception {

        ArrayList<DocumentItem> arrlist = new ArrayList<DocumentItem>();
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject jobject = new JSONObject(req.getContent());
            jobject = jobject.getJSONObject("result");
            JSONObject j = jobject.getJSONObject("response");
            int errorCode = jobject.getInt("errorCode");
            if (errorCode == 200) {
                wrapper.setIndex(errorCode);
                DocumentItem documentItem = new DocumentItem();
                // The DocumentItem instance is dropped after this call; only the return value of
                // parseBasic is kept.
                wrapper.setValue(documentItem.parseBasic(j));
            }
            else {
                wrapper.setIndex(errorCode);
            }

        } catch (Exception e) {
            wrapper.setIndex(201);
            wrapper.setName(e.getMessage());
        }

        return wrapper;

    }
    /**
     * Reads the same envelope through the Constants key names and, unlike parseListResult, reads
     * errorCode first. The response is still fetched on every path, so a non-200 reply without it
     * also ends as 201.
     */
    public ItemWrapper parseDetailResult(HttpRequest req, Context cxt)
            throws Exception {

        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject jobject = new JSONObject(req.getContent());
            jobject = jobject.getJSONObject(Constants.RESULT);
            int errorCode = jobject.getInt(Constants.ERROR_CODE);
            JSONObject j = jobject.getJSONObject(Constants.RESPONSE);
            if (errorCode == 200){
                DocumentRecord documentRecord = new DocumentRecord();
                wrapper.setIndex(errorCode);
                // If fromJson throws, the catch overwrites the index already set to 200 with 201.
                wrapper.setValue(documentRecord.fromJson(j));
            }
            else {
                wrapper.setIndex(errorCode);
            }

        } catch (Exception e) {
            wrapper.setIndex(201);
            wrapper.setName(e.getMessage());
        }

        return wrapper;

    }
    /**
     * Passes the response object through untouched as the value, so the caller receives the raw
     * JSONObject and interprets it itself.
     */
    public ItemWrapper parseObjectResponse(HttpRequest req, Context cxt) throws Exception{
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject jobject = new JSONObject(req.getContent());
            jobject = jobject.getJSONObject("result");
            int errorCode = jobject.getInt("errorCode");
            JSONObject j = jobject.getJSONObject("response");
            if(errorCode == 200){
                wrapper.setIndex(errorCode);
                wrapper.setValue(j);
            }else{
                wrapper.setIndex(errorCode);
            }
        }catch (Exception ex){
            wrapper.setIndex(201);
            wrapper.setName(ex.getMessage());
        }
        return wrapper;
    }
    /**
     * On 200 the response goes to DocumentListHolder.parseTextAttachments, and whatever it returns
     * becomes the value. The holder instance is not kept.
     */
    public ItemWrapper parseMappedObject(HttpRequest req, Context cxt) throws Exception{
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject jobject = new JSONObject(req.getContent());
            jobject = jobject.getJSONObject("result");
            int errorCode = jobject.getInt("errorCode");
            JSONObject j = jobject.getJSONObject("response");
            if(errorCode == 200){
                wrapper.setIndex(errorCode);
                DocumentListHolder holder = new DocumentListHolder();
                wrapper.setValue(holder.parseTextAttachments(j));
            }else{
                wrapper.setIndex(errorCode);
            }
        }catch (Exception ex){
            wrapper.setIndex(201);
            wrapper.setName(ex.getMessage());
        }
        return wrapper;
    }
    /**
     * Only errorCode matters here; the response is never read, so a reply with any response shape,
     * or none, parses. The name is a fixed "OK" for 200 and "NOTOK" for any other code, letting
     * callers test a string instead of the number.
     */
    public ItemWrapper parseStatusText(HttpRequest req, Context cxt)
            throws Exception {

        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject jobject = new JSONObject(req.getContent());
            jobject = jobject.getJSONObject(Constants.RESULT);
            int errorCode = jobject.getInt(Constants.ERROR_CODE);
            if (errorCode == 200){
                wrapper.setIndex(errorCode);
                wrapper.setName("OK");
            }
            else {
                wrapper.setIndex(errorCode);
                wrapper.setName("NOTOK");
            }

        } catch (Exception e) {
            // Unlike most parsers here, a failure sets 201 without a name, so in that case the
            // name is neither "OK" nor "NOTOK".
            wrapper.setIndex(201);
        }
        return wrapper;
    }
    /**
     * Reads an int from response.resultf. As in parseErrorCodeAndInt, the field is read before the
     * code check, so it must exist even on error replies or the result becomes 201.
     */
    public ItemWrapper parseResultFieldInt(HttpRequest req, Context ctx)
            throws Exception {
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject js = new JSONObject(req.getContent());
            js = js.getJSONObject("result");
            int errorCode = js.getInt("errorCode");
            JSONObject jsResponse = js.getJSONObject("response");
            int reslt = jsResponse.getInt("resultf");
            if (errorCode == 200) {
                wrapper.setIndex(errorCode);
                wrapper.setName(String.valueOf(reslt));
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            wrapper.setIndex(201);
            wrapper.setName(e.getMessage());
        }
        return wrapper;
    }
    /**
     * This is the only parser for resultf that tolerates a missing field: the name then falls back
     * to the empty string. A 200 reply without resultf therefore gives the name "" rather than
     * 201.
     */
    public ItemWrapper parseResultText(HttpRequest req, Activity ctx)
            throws Exception {
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject js = new JSONObject(req.getContent());
            js = js.getJSONObject("result");
            int errorCode = js.getInt("errorCode");
            JSONObject jsResponse = js.getJSONObject("response");
            String reslt = "";
            if (jsResponse.has("resultf")) {
                // Surrounding whitespace is trimmed, so " ABC " is stored as "ABC".
                reslt = jsResponse.getString("resultf").trim();
            }
            if (errorCode == 200) {
                // The inner try guards only the two setter calls. If one throws, the index is set
                // to the code again and the wrapper is still returned without going through the
                // outer catch.
                try {
                    wrapper.setIndex(errorCode);
                    wrapper.setName(reslt);
                } catch (Exception e) {
                    e.printStackTrace();
                    wrapper.setIndex(errorCode);
                }
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            wrapper.setIndex(201);
            wrapper.setName(e.getMessage());
        }
        return wrapper;
    }
    /**
     * Follows the same path as parseResultFieldInt. The only difference is that a parse failure
     * also prints its stack trace before being reported as 201.
     */
    public ItemWrapper parseResultFieldIntLogged(HttpRequest req, Context ctx) throws Exception{
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject js = new JSONObject(req.getContent());
            js = js.getJSONObject("result");
            int errorCode = js.getInt("errorCode");
            JSONObject jsResponse = js.getJSONObject("response");
            int reslt = jsResponse.getInt("resultf");
            if (errorCode == 200) {
                wrapper.setIndex(errorCode);
                wrapper.setName(String.valueOf(reslt));
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            wrapper.setIndex(201);
            wrapper.setName(e.getMessage());
        }
        return wrapper;
    }
    /**
     * Here resultf is required and trimmed. A missing field makes getString throw and gives 201,
     * unlike parseResultText, which falls back to an empty name.
     */
    public ItemWrapper parseResultFieldString(HttpRequest req, Activity ctx)
            throws Exception {
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject js = new JSONObject(req.getContent());
            js = js.getJSONObject("result");
            int errorCode = js.getInt("errorCode");
            JSONObject jsResponse = js.getJSONObject("response");
            String reslt = jsResponse.getString("resultf").trim();

            // On 200 the trimmed text becomes the name; for any other code only the index is set.
            if (errorCode == 200) {
                Boolean error = Boolean.valueOf(false);
                try {
                    wrapper.setIndex(errorCode);
                    wrapper.setName(reslt);
                } catch (Exception e) {
                    e.printStackTrace();
                    wrapper.setIndex(errorCode);
                    error = Boolean.valueOf(true);
                }
                if (!error.booleanValue()) {
                }
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            wrapper.setIndex(201);
            wrapper.setName(e.getMessage());
        }
        return wrapper;
    }
    /**
     * Here the response itself is the string, read directly from result and only when the code is
     * 200. Error replies therefore need no response at all.
     */
    public ItemWrapper parseResponseString(HttpRequest req, Activity ctx)
            throws Exception {
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject js = new JSONObject(req.getContent());
            js = js.getJSONObject("result");
            int errorCode = js.getInt("errorCode");
            if (errorCode == 200) {
                Boolean error = Boolean.valueOf(false);
                try {
                    String reslt = js.getString("response");
                    wrapper.setIndex(errorCode);
                    wrapper.setName(reslt);
                } catch (Exception e) {
                    e.printStackTrace();
                    wrapper.setIndex(errorCode);
                    error = Boolean.valueOf(true);
                }
                if (!error.booleanValue()) {}
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            wrapper.setIndex(201);
            wrapper.setName(e.getMessage());
        }
        return wrapper;
    }
    /**
     * Works like parseResultFieldString, but the text comes from response.result. It is read
     * before the code check, so a reply without it reports 201 whatever the server code was.
     */
    public ItemWrapper parseResultStringTrimmed(HttpRequest req, Activity ctx)
            throws Exception {
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject js = new JSONObject(req.getContent());
            js = js.getJSONObject("result");
            int errorCode = js.getInt("errorCode");
            JSONObject jsResponse = js.getJSONObject("response");
            String reslt = jsResponse.getString("result").trim();

            if (errorCode == 200) {
                Boolean error = Boolean.valueOf(false);
                try {
                    wrapper.setIndex(errorCode);
                    wrapper.setName(reslt);
                } catch (Exception e) {
                    e.printStackTrace();
                    wrapper.setIndex(errorCode);
                    error = Boolean.valueOf(true);
                }
                if (!error.booleanValue()) {
                }
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            wrapper.setIndex(201);
            wrapper.setName(e.getMessage());
        }
        return wrapper;
    }

    //== Json Builder
    public JSONObject buildTextJson(String signedHash, String textId){
        // Exactly one key is written. A non-null, non-empty signedHash goes under SERIAL and
        // textId is dropped; otherwise textId goes under PUBLIC_KEY. For example, ("", "42") gives
        // only PUBLIC_KEY=42, while ("h", "42") gives only SERIAL=h.
        JSONObject jsObj = new JSONObject();
        try {
            if (signedHash != null && signedHash.length() > 0){
                jsObj.put(RequestKeys.SERIAL, signedHash);
            } else {
                jsObj.put(RequestKeys.PUBLIC_KEY, textId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Unlike most builders here, a JSONException propagates to the caller instead of being
     * printed. A null argument is not sent as JSON null, because JSONObject.put with a null value
     * removes the key.
     */
    public JSONObject buildSignJson(String type, String areaType, String strSearch, String userId) throws JSONException {
        JSONObject jsObj = new JSONObject();
        jsObj.put(RequestKeys.TYPE, type);
        jsObj.put(RequestKeys.AREA_TYPE, areaType);
        jsObj.put(RequestKeys.STR_SEARCH, strSearch);
        jsObj.put(RequestKeys.USER_ID, userId);
        return jsObj;
    }

    /**
     * IS_ORDER_DESC is added only when VofficeUtils.equalsIgnoreCase matches type against "1".
     * FILTER_TYPE is added only when filterType is non-empty, and filterType must not be null
     * because its length() is called directly.
     */
    public JSONObject buildFullSignJson(String type, String areaType, String strSearch, String roleId,
                                        String userId, String groupId, String pageSize, String startRecord,
                                        String isOrderDesc, String filterType) throws JSONException {
        JSONObject jsObj = new JSONObject();
        jsObj.put(RequestKeys.TYPE, type);
        jsObj.put(RequestKeys.AREA_TYPE, areaType);
        jsObj.put(RequestKeys.STR_SEARCH, strSearch);
        jsObj.put(RequestKeys.ROLE_ID, roleId);
        jsObj.put(RequestKeys.USER_ID, userId);
        jsObj.put(RequestKeys.GROUP_ID, groupId);
        jsObj.put(RequestKeys.PAGE_SIZE, pageSize);
        jsObj.put(RequestKeys.START_RECORD, startRecord);
        // For example, type "2" with isOrderDesc "1" sends no ordering key at all, while type "1"
        // sends it as given.
        if (VofficeUtils.equalsIgnoreCase(type, "1")){
            jsObj.put(RequestKeys.IS_ORDER_DESC, isOrderDesc);
        }
        if (filterType.length() > 0){
            jsObj.put(RequestKeys.FILTER_TYPE, filterType);
        }
        return jsObj;
    }

    /**
     * areaType is the only optional key: a null or empty value leaves AREA_TYPE out, while the
     * other five are always put. A JSONException is printed and the partly filled object is still
     * returned.
     */
    public JSONObject buildApproveJson(String type, String areaType, String roleId, String strSearch,
                                       String userId, String groupId) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.TYPE, type);
            if (areaType != null && areaType.length() > 0){
                jsObj.put(RequestKeys.AREA_TYPE, areaType);
            }
            jsObj.put(RequestKeys.ROLE_ID, roleId);
            jsObj.put(RequestKeys.STR_SEARCH, strSearch);
            jsObj.put(RequestKeys.USER_ID, userId);
            jsObj.put(RequestKeys.GROUP_ID, groupId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * The server sees these keys, not the parameter names. baseStationId travels under AREA_TYPE
     * and only when non-empty, and roleId travels under STR_SEARCH.
     */
    public JSONObject buildCommentJson(String status, String baseStationId, String roleId) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.STATUS, status);
            if (baseStationId != null && baseStationId.length() > 0){
                jsObj.put(RequestKeys.AREA_TYPE, baseStationId);
            }
            jsObj.put(RequestKeys.STR_SEARCH, roleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * All five values are written in order inside one try, so a JSONException stops the later puts
     * and returns the object holding the keys placed so far. isSignDraff goes under
     * LST_SIGN_DRAFF.
     */
    public JSONObject buildRouteJson(String comment, String textId, String strGroupId, String lstPreSigner, String isSignDraff) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.ASSIGNER_COMMENT, comment);
            jsObj.put(RequestKeys.TEXT_ID, textId);
            jsObj.put(RequestKeys.GROUP_ID, strGroupId);
            jsObj.put(RequestKeys.LST_PRE_SIGNER, lstPreSigner);
            jsObj.put(RequestKeys.LST_SIGN_DRAFF, isSignDraff);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Uses literal key strings that match the parameter names instead of RequestKeys constants, so
     * a change to a constant does not reach this payload.
     */
    public JSONObject buildReplaceJson(String textId, String strTextProcessId, String strUserReplaceId,
                                       String arrGroupReplaceId, String sTypeId) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("textId", textId);
            jsObj.put("strUserReplaceId", strUserReplaceId);
            jsObj.put("strTextProcessId", strTextProcessId);
            jsObj.put("arrGroupReplaceId", arrGroupReplaceId);
            jsObj.put("sTypeId", sTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Wraps a single signer object in a one-element JSONArray under "listNewSigner", so the server
     * receives a list although only one entry is built. orgId is written under "textProcessId",
     * not under an org key.
     */
    public Map<String, Object> buildSignerListMap(String textId, String orgId, String empId,
                                                  String empName, String orgNewId, String orgNewName) {
        Map<String, Object> listParams = new HashMap<>();
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("textId", textId);
            jsObj.put("textProcessId", orgId);
            jsObj.put("empVhrId", empId);
            jsObj.put("empVhrName", empName);
            jsObj.put("orgVhrId", orgNewId);
            jsObj.put("orgVhrName", orgNewName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsObj);
        listParams.put("listNewSigner", jsonArray);
        return listParams;
    }

    /**
     * Seven keys are always written. SIGNED_HASH, CHK_SEND_SMS and IS_SECRETARY are added only
     * when their values are non-empty. STR_GROUP_ID is gated on isSecretary as well, not on
     * strGroupId, so isSecretary "" with strGroupId "9" sends no group id. signHash, strSendSMS
     * and isSecretary must be non-null: a NullPointerException from length() is not a
     * JSONException and escapes this method.
     */
    public JSONObject buildDispatchJson(String textId, String userId, String roleUserId, String groupName,
                                        String jobName, String comment, String title, String signHash,
                                        String strSendSMS, String isSecretary, String strGroupId) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.TEXT_ID, textId);
            jsObj.put(RequestKeys.USER_ID, userId);
            jsObj.put(RequestKeys.ROLE_USER_ID, roleUserId);
            jsObj.put(RequestKeys.GROUP_NAME, groupName);
            jsObj.put(RequestKeys.JOB_NAME, jobName);
            jsObj.put(RequestKeys.COMMENT, comment);
            jsObj.put(RequestKeys.TITLE, title);
            if (signHash.length() > 0){
                jsObj.put(RequestKeys.SIGNED_HASH, signHash);
            }
            if (strSendSMS.length() > 0){
                jsObj.put(RequestKeys.CHK_SEND_SMS, strSendSMS);
            }
            if (isSecretary.length() > 0){
                jsObj.put(RequestKeys.IS_SECRETARY, isSecretary);
            }
            if (isSecretary.length() > 0){
                jsObj.put(RequestKeys.STR_GROUP_ID, strGroupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    public JSONObject buildIdJson(String userId, String textId) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.USER_ID, userId);
            jsObj.put(RequestKeys.TEXT_ID, textId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * All five values are written unconditionally, and rejectType is passed through as given with
     * no default.
     */
    public JSONObject buildAssignJson(String textId, String userId, String comment, String roleUserId, String rejectType) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.TEXT_ID, textId);
            jsObj.put(RequestKeys.USER_ID, userId);
            jsObj.put(RequestKeys.COMMENT, comment);
            jsObj.put(RequestKeys.ROLE_USER_ID, roleUserId);
            jsObj.put(RequestKeys.REJECT_TYPE, rejectType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Writes the same seven base keys as buildDispatchJson, without any of its optional signing,
     * SMS or group entries.
     */
    public JSONObject buildTransferJson(String textId, String userId, String roleUserId,String groupName,
                                        String jobName, String comment, String title) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.TEXT_ID, textId);
            jsObj.put(RequestKeys.USER_ID, userId);
            jsObj.put(RequestKeys.ROLE_USER_ID, roleUserId);
            jsObj.put(RequestKeys.GROUP_NAME, groupName);
            jsObj.put(RequestKeys.JOB_NAME, jobName);
            jsObj.put(RequestKeys.COMMENT, comment);
            jsObj.put(RequestKeys.TITLE, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Pairs the text id with a staff id under STAFF_ID; the parameter name id says nothing more
     * about it.
     */
    public JSONObject buildWorkflowJson(String textId, String id) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.TEXT_ID, textId);
            jsObj.put(RequestKeys.STAFF_ID, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    public JSONObject buildIdOnlyJson(String textId) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.TEXT_ID, textId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * The three flags are stored as Integer values rather than strings: isListFile 0, type 1 and
     * isVersionNew 1. Only textId keeps the caller's string.
     */
    public Map<String, Object> buildListParamsMap(String textId) {
        Map<String, Object> listParams = new HashMap<>();
        listParams.put(RequestKeys.TEXT_ID, textId);
        listParams.put("isListFile", 0);
        listParams.put("type", 1);
        listParams.put("isVersionNew", 1);
        return listParams;
    }

    /**
     * isDoc is passed as a string, so the caller decides its textual form.
     */
    public JSONObject buildStateJson(String textId, String isDoc) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.TEXT_ID, textId);
            jsObj.put(RequestKeys.IS_DOC, isDoc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Writes three keys unconditionally, with strGroupId under STR_GROUP_ID as in
     * buildDispatchJson.
     */
    public JSONObject buildTypedJson(String textId, String strGroupId, String comment) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.TEXT_ID, textId);
            jsObj.put(RequestKeys.STR_GROUP_ID, strGroupId);
            jsObj.put(RequestKeys.COMMENT, comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Differs from buildTransferJson by leaving out USER_ID and always writing STR_GROUP_ID and
     * CHK_SEND_SMS without an emptiness check. An empty strSendSMS is therefore sent as an empty
     * string.
     */
    public JSONObject buildFullTransferJson(String textId, String roleUserId, String groupName, String jobName,
                                            String comment, String title, String strGroupId, String strSendSMS) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(RequestKeys.TEXT_ID, textId);
            jsObj.put(RequestKeys.ROLE_USER_ID, roleUserId);
            jsObj.put(RequestKeys.GROUP_NAME, groupName);
            jsObj.put(RequestKeys.JOB_NAME, jobName);
            jsObj.put(RequestKeys.COMMENT, comment);
            jsObj.put(RequestKeys.TITLE, title);
            jsObj.put(RequestKeys.STR_GROUP_ID, strGroupId);
            jsObj.put(RequestKeys.CHK_SEND_SMS, strSendSMS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * type is the Integer 3, while keyword and isFinancial keep the caller's strings.
     */
    public Map<String, Object> buildFinancialFilterMap(String isFinancial, String strSearch) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("keyword", strSearch);
        params.put("isFinancial", isFinancial);
        return params;
    }

    /**
     * type is fixed at 4. pageState is stored under "state" and size under "isCount", both as
     * Integers, while the paging values stay strings.
     */
    public Map<String, Object> buildPagedFilterMap(String keyword, String pageSize, String startRecord, int pageState, int size) throws JSONException {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 4);
        params.put("keyword", keyword);
        params.put(RequestKeys.PAGE_SIZE, pageSize);
        params.put(RequestKeys.START_RECORD, startRecord);
        params.put("state", pageState);
        params.put("isCount", size);
        return params;
    }

    /**
     * type is fixed at 3. A filterType of "-1" counts as no filter: it is blanked, and any blank
     * value leaves FILTER_TYPE out. So "-1" or "" sends no filter key, while "5" sends
     * FILTER_TYPE=5.
     */
    public Map<String, Object> buildCountFilterMap(String state, String isFinancial, String keyword, String strSendSMS, String pageSize,
                                                   String startRecord, String sortType, String filterType, String isCount) {
        Map<String, Object> listParams = new HashMap<>();
        listParams.put("type", 3);
        listParams.put("state", state);
        listParams.put("keyword", keyword);
        listParams.put(RequestKeys.PAGE_SIZE, pageSize);
        listParams.put(RequestKeys.START_RECORD, startRecord);
        listParams.put("isFinancial", isFinancial);
        listParams.put("isCount", isCount);
        if (VofficeUtils.equalsIgnoreCase(filterType, "-1"))
            filterType = "";
        if (filterType.length() > 0)
            listParams.put(RequestKeys.FILTER_TYPE, filterType);
        return listParams;
    }

    /**
     * Identical to buildCountFilterMap except that type is fixed at 7.
     */
    public Map<String, Object> buildTypedCountFilterMap(String state, String isFinancial, String keyword, String strSendSMS, String pageSize,
                                                        String startRecord, String sortType, String filterType, String isCount) {
        Map<String, Object> listParams = new HashMap<>();
        listParams.put("type", 7);
        listParams.put("state", state);
        listParams.put("keyword", keyword);
        listParams.put(RequestKeys.PAGE_SIZE, pageSize);
        listParams.put(RequestKeys.START_RECORD, startRecord);
        listParams.put("isFinancial", isFinancial);
        listParams.put("isCount", isCount);
        if (VofficeUtils.equalsIgnoreCase(filterType, "-1"))
            filterType = "";
        if (filterType.length() > 0)
            listParams.put(RequestKeys.FILTER_TYPE, filterType);
        return listParams;
    }

    /**
     * Flattens four optional lists into one JSONArray under "additionalFavouriteList", in this
     * order: departments, user profiles, email receivers, then document files. Each list is filled
     * in its own try, so an exception in one list keeps the entries already added and moves on to
     * the next. A null or empty list adds nothing.
     */
    public Map<String, Object> buildFavouriteMap(List<FillterDocItem> deptList, ArrayList<UserProfile> lstUserProfile,
                                                 ArrayList<ContactInfo> emailReceivers, List<DocumentInfo> lstDocumentFiles) {
        Map<String, Object> listParams = new HashMap<>();
        int count;
        JSONArray jsonArrayDept = new JSONArray();
        try {
            FillterDocItem dept;
            if (!EmptyCheck.isNullOrEmptyList(deptList)) {
                for (count = 0; count < deptList.size(); count++) {
                    dept = deptList.get(count);
                    JSONObject jsonObject = new JSONObject();
                    // Department entries use functionType 3 and send their id as employeeId. The
                    // count is the color index derived from the page value, so an index of 2 is
                    // sent as 2 when the entry is selected.
                    jsonObject.put("functionType", 3);
                    // unselected items are sent with a negative count
                    if (dept.isSelected()) {
                        jsonObject.put("count", VofficeUtils.getColorIndex(dept.getPages()));
                    } else {
                        jsonObject.put("count", -VofficeUtils.getColorIndex(dept.getPages()));
                    }
                    jsonObject.put("employeeId", dept.getId());
                    jsonArrayDept.put(jsonObject);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            UserProfile profile;
            if (!EmptyCheck.isNullOrEmptyList(lstUserProfile)) {
                for (count = 0; count < lstUserProfile.size(); count++) {
                    profile = lstUserProfile.get(count);
                    JSONObject jsonObject = new JSONObject();
                    // Profiles use functionType 1 and put the email under employeeId, with the
                    // profile's own count as count.
                    jsonObject.put("functionType", 1);
                    jsonObject.put("count", profile.getCount());
                    jsonObject.put("employeeId", profile.getEmail());
                    jsonArrayDept.put(jsonObject);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            ContactInfo info;
            if (!EmptyCheck.isNullOrEmptyList(emailReceivers)) {
                for (count = 0; count < emailReceivers.size(); count++) {
                    info = emailReceivers.get(count);
                    JSONObject jsonObject = new JSONObject();
                    // Receivers also use functionType 1, but carry their email under orgId rather
                    // than employeeId.
                    jsonObject.put("functionType", 1);
                    jsonObject.put("count", info.getCount());
                    jsonObject.put("orgId", info.getEmail());
                    jsonArrayDept.put(jsonObject);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            DocumentInfo documentInfo;
            if (!EmptyCheck.isNullOrEmptyList(lstDocumentFiles)) {
                for (count = 0; count < lstDocumentFiles.size(); count++) {
                    documentInfo = lstDocumentFiles.get(count);
                    JSONObject jsonObject = new JSONObject();
                    // Document files send their level as count and their code as cvGroupId, again
                    // with functionType 1.
                    jsonObject.put("functionType", 1);
                    jsonObject.put("count", documentInfo.getLevel());
                    jsonObject.put("cvGroupId", documentInfo.getCode());
                    jsonArrayDept.put(jsonObject);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The array is put even when it is empty, so the key is always present in the returned
        // map.
        listParams.put("additionalFavouriteList", jsonArrayDept);
        return listParams;
    }

    /**
     * On 200 the value is a list from DocumentItem.parseDetailed, or an empty ArrayList when that
     * returns null, so callers never get a null value on success. A failure prints the trace and
     * sets 201 without a name.
     */
    public ItemWrapper parseListOrEmpty(HttpRequest req, Context ctx)
            throws Exception {
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem((ItemData)req.getTag());
        try {
            JSONObject js = new JSONObject(req.getContent());
            js = js.getJSONObject("result");
            JSONObject jsResponse = js.getJSONObject("response");
            int errorCode = js.getInt("errorCode");
            if (errorCode == 200) {
                DocumentItem documentItem = new DocumentItem();
                wrapper.setIndex(errorCode);
                List reslt = new ArrayList();
                // parseDetailed runs a second time when its first result is non-null, and the
                // stored value is the return of that second call.
                wrapper.setValue(documentItem.parseDetailed(jsResponse) != null ?
                        documentItem.parseDetailed(jsResponse) :
                        reslt);
            } else {
                wrapper.setIndex(errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            wrapper.setIndex(201);
        }
        return wrapper;
    }
}
