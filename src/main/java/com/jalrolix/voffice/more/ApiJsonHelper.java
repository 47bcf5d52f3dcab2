/*
 * Builds JSON request parameters and turns JSON replies into ItemWrapper results. The builders put
 * a month-year value, and in the pair variants a staff id, under keys taken from
 * TextReportConstants. Each parser copies the request tag into a new wrapper and then reads
 * "errorCode" and "response" from the reply's "result" object. When the code is 200, the parser
 * loads either a TextItemList or a StaffInfoList from "response" and stores it as the value. Any
 * other code is stored as the index with no value. Any exception inside the try sets the index to
 * 201.
 */
package com.jalrolix.voffice.more;

import android.content.Context;

import com.w.api.TextReportConstants;
import com.weltania.model.StaffInfoList;
import com.weltania.model.TextItemList;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.jalrolix.voffice.utils.RpcHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonHelper extends RpcHelper {

    /**
     * A JSONException is only printed, so the caller always gets an object back, possibly without
     * every key. If staffId is null, JSONObject.put removes that key instead of storing null,
     * which leaves the month key alone.
     */
    public JSONObject buildPairParams(String monthYear, String staffId) {
        JSONObject param = new JSONObject();
        try {
            param.put(TextReportConstants.getMonthYear, monthYear);
            param.put(TextReportConstants.staffId, staffId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * The tag cast runs before the try, so a tag that is not an ItemData throws ClassCastException
     * out of this method instead of becoming 201.
     */
    public ItemWrapper parseResponseA(HttpRequest request, Context context) throws Exception {
        ItemWrapper resultWrapper = new ItemWrapper();
        resultWrapper.setItem((ItemData) request.getTag());
        try {
            JSONObject obj = new JSONObject(request.getContent());
            // "response" is read before errorCode is checked, so the reply needs it even on error.
            // For example, {"result":{"errorCode":500}} throws here and ends as index 201, not
            // 500.
            JSONObject result = obj.getJSONObject("result");
            int errorCode = result.getInt("errorCode");
            JSONObject jsonPackage = result.getJSONObject("response");
            if (errorCode == 200) {
                resultWrapper.setIndex(errorCode);
                TextItemList values = new TextItemList();
                // If loadItems throws, the 200 already written is overwritten with 201 in the
                // catch, and no value is set.
                values.loadItems(jsonPackage);
                resultWrapper.setValue(values);
            } else
                resultWrapper.setIndex(errorCode);
        } catch (Exception e) {
            // The 201 set here cannot be told apart from a server that returns errorCode 201
            // itself.
            resultWrapper.setIndex(201); //JsonParseError
        }
        return resultWrapper;
    }

    /**
     * Same as buildPairParams, but with only the month-year key.
     */
    public JSONObject buildKeyParam(String monthYear) {
        JSONObject param = new JSONObject();
        try {
            param.put(TextReportConstants.getMonthYear, monthYear);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Same flow as parseResponseA. The only difference is that a 200 reply is loaded into a
     * StaffInfoList.
     */
    public ItemWrapper parseResponseB(HttpRequest request, Context context) throws Exception {
        ItemWrapper resultWrapper = new ItemWrapper();
        resultWrapper.setItem((ItemData) request.getTag());
        try {
            JSONObject obj = new JSONObject(request.getContent());
            JSONObject result = obj.getJSONObject("result");
            int errorCode = result.getInt("errorCode");
            JSONObject jsonPackage = result.getJSONObject("response");
            if (errorCode == 200) {
                resultWrapper.setIndex(errorCode);
                StaffInfoList values = new StaffInfoList();
                values.loadItems(jsonPackage);
                resultWrapper.setValue(values);
            } else
                resultWrapper.setIndex(errorCode);
        } catch (Exception e) {
            resultWrapper.setIndex(201); //JsonParseError
        }
        return resultWrapper;
    }

    /**
     * Builds the same single-key object as buildKeyParam.
     */
    public JSONObject buildKeyParamAlt(String monthYear) {
        JSONObject param = new JSONObject();
        try {
            param.put(TextReportConstants.getMonthYear, monthYear);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Same flow and result type as parseResponseA: a 200 reply becomes a TextItemList.
     */
    public ItemWrapper parseResponseC(HttpRequest request, Context context) throws Exception {
        ItemWrapper resultWrapper = new ItemWrapper();
        resultWrapper.setItem((ItemData) request.getTag());
        try {
            JSONObject obj = new JSONObject(request.getContent());
            JSONObject result = obj.getJSONObject("result");
            int errorCode = result.getInt("errorCode");
            JSONObject jsonPackage = result.getJSONObject("response");
            if (errorCode == 200) {
                resultWrapper.setIndex(errorCode);
                TextItemList values = new TextItemList();
                values.loadItems(jsonPackage);
                resultWrapper.setValue(values);
            } else
                resultWrapper.setIndex(errorCode);
        } catch (Exception e) {
            resultWrapper.setIndex(201); //JsonParseError
        }
        return resultWrapper;
    }

    /**
     * Builds the same two-key object as buildPairParams, and handles a null staffId the same way.
     */
    public JSONObject buildPairParamsAlt(String monthYear, String staffId) {
        JSONObject param = new JSONObject();
        try {
            param.put(TextReportConstants.getMonthYear, monthYear);
            param.put(TextReportConstants.staffId, staffId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Same flow as parseResponseB: a 200 reply becomes a StaffInfoList, and a parse failure gives
     * 201.
     */
    public ItemWrapper parseResponseD(HttpRequest request, Context context) throws Exception {
        ItemWrapper resultWrapper = new ItemWrapper();
        resultWrapper.setItem((ItemData) request.getTag());
        try {
            JSONObject obj = new JSONObject(request.getContent());
            JSONObject result = obj.getJSONObject("result");
            int errorCode = result.getInt("errorCode");
            JSONObject jsonPackage = result.getJSONObject("response");
            if (errorCode == 200) {
                resultWrapper.setIndex(errorCode);
                StaffInfoList values = new StaffInfoList();
                values.loadItems(jsonPackage);
                resultWrapper.setValue(values);
            } else
                resultWrapper.setIndex(errorCode);
        } catch (Exception e) {
            resultWrapper.setIndex(201); //JsonParseError
        }
        return resultWrapper;
    }
}
