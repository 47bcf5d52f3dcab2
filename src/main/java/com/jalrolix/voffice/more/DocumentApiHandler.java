/*
 * Turns JSON replies to report requests into ItemWrapper results, and builds the JSON parameter
 * objects sent with those requests. Each parse method follows the same path: it attaches the
 * request's tag as the wrapper's item and reads result.errorCode and result.response. On code 200
 * it loads the response into ReportData, OrgNodeList or RegionTree and sets that as the wrapper's
 * value. Any other code is stored as the index without a value, and any parse failure becomes
 * index 201. The build methods put their arguments under RegionReportConstants keys and return the
 * object even if a put fails.
 */
package com.jalrolix.voffice.more;

import android.content.Context;

import com.w.api.RegionReportConstants;
import com.weltania.model.OrgNodeList;
import com.weltania.model.RegionTree;
import com.weltania.model.ReportData;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.jalrolix.voffice.utils.RpcHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentApiHandler extends RpcHelper {

    public DocumentApiHandler() {
        super();

    }

    /**
     * Parses a report reply into ReportData. Example:
     * {"result":{"errorCode":200,"response":{...}}} gives index 200 with a ReportData value;
     * errorCode 500 with a response object gives index 500 and sets no value.
     */
    public ItemWrapper parseDocumentResponse(HttpRequest httpRequest,
                                             Context ctx) throws Exception {
        ItemWrapper localItemWrapper = new ItemWrapper();
        // The cast is outside the try, so a tag that is not ItemData throws to the caller instead
        // of becoming index 201.
        ItemData localItemData = (ItemData) httpRequest.getTag();
        localItemWrapper.setItem(localItemData);

        org.json.JSONObject obj;
        try {
            // get object
            obj = new org.json.JSONObject(httpRequest.getContent())
                    .getJSONObject("result");
            int errorCode = obj.getInt("errorCode");
            // Read before errorCode is checked, so a reply with a non-200 code and no response
            // object ends as 201 rather than keeping its own code.
            org.json.JSONObject obJsonObj = obj.getJSONObject("response");

            if (errorCode == 200) {
                localItemWrapper.setIndex(errorCode);

                ReportData mResult = new ReportData();
                mResult.loadFromObject(obJsonObj);
                localItemWrapper.setValue(mResult);
            } else {
                localItemWrapper.setIndex(errorCode);
            }

        } catch (Exception ex) {
            // 201 covers a body that is not JSON, missing result, errorCode or response keys, and
            // a failure inside the model's loader.
            localItemWrapper.setIndex(201);
        }
        return localItemWrapper;

    }

    /**
     * Same steps and result codes as parseDocumentResponse, also producing ReportData on 200.
     */
    public ItemWrapper parseDocumentListResponse(HttpRequest httpRequest,
                                                 Context ctx) throws Exception {
        ItemWrapper localItemWrapper = new ItemWrapper();
        ItemData localItemData = (ItemData) httpRequest.getTag();
        localItemWrapper.setItem(localItemData);

        org.json.JSONObject obj;
        try {
            // get object
            obj = new org.json.JSONObject(httpRequest.getContent())
                    .getJSONObject("result");
            int errorCode = obj.getInt("errorCode");
            org.json.JSONObject obJsonObj = obj.getJSONObject("response");

            if (errorCode == 200) {
                localItemWrapper.setIndex(errorCode);

                ReportData mResult = new ReportData();
                mResult.loadFromObject(obJsonObj);
                localItemWrapper.setValue(mResult);
            } else {
                localItemWrapper.setIndex(errorCode);
            }

        } catch (Exception ex) {
            localItemWrapper.setIndex(201);
        }
        return localItemWrapper;

    }

    /**
     * Follows the shared parse rules, but on 200 fills an OrgNodeList through parseArray, passing
     * RegionReportConstants.listIndicator.
     */
    public ItemWrapper parseNotificationResponse(HttpRequest httpRequest,
                                                 Context ctx) throws Exception {
        ItemWrapper localItemWrapper = new ItemWrapper();
        ItemData localItemData = (ItemData) httpRequest.getTag();
        localItemWrapper.setItem(localItemData);

        org.json.JSONObject obj;
        try {
            // get object
            obj = new org.json.JSONObject(httpRequest.getContent())
                    .getJSONObject("result");
            int errorCode = obj.getInt("errorCode");
            org.json.JSONObject obJsonObj = obj.getJSONObject("response");

            if (errorCode == 200) {
                localItemWrapper.setIndex(errorCode);

                OrgNodeList mResult = new OrgNodeList();
                mResult.parseArray(obJsonObj, RegionReportConstants.listIndicator);
                localItemWrapper.setValue(mResult);
            } else {
                localItemWrapper.setIndex(errorCode);
            }

        } catch (Exception ex) {
            localItemWrapper.setIndex(201);
        }
        return localItemWrapper;

    }

    /**
     * On 200, fills a RegionTree through parseRegionArray; other codes and failures follow the
     * shared rules.
     */
    public ItemWrapper parseContactResponse(HttpRequest httpRequest,
                                            Context ctx) throws Exception {
        ItemWrapper localItemWrapper = new ItemWrapper();
        ItemData localItemData = (ItemData) httpRequest.getTag();
        localItemWrapper.setItem(localItemData);

        org.json.JSONObject obj;
        try {
            // get object
            obj = new org.json.JSONObject(httpRequest.getContent())
                    .getJSONObject("result");
            int errorCode = obj.getInt("errorCode");
            org.json.JSONObject obJsonObj = obj.getJSONObject("response");

            if (errorCode == 200) {
                localItemWrapper.setIndex(errorCode);

                RegionTree mResult = new RegionTree();
                mResult.parseRegionArray(obJsonObj);
                localItemWrapper.setValue(mResult);
            } else {
                localItemWrapper.setIndex(errorCode);
            }

        } catch (Exception ex) {
            localItemWrapper.setIndex(201);
        }
        return localItemWrapper;

    }

    /**
     * Same steps, model and result codes as parseDocumentResponse.
     */
    public ItemWrapper parseDocumentItemResponse(HttpRequest httpRequest,
                                                 Context ctx) throws Exception {
        ItemWrapper localItemWrapper = new ItemWrapper();
        ItemData localItemData = (ItemData) httpRequest.getTag();
        localItemWrapper.setItem(localItemData);

        org.json.JSONObject obj;
        try {
            // get object
            obj = new org.json.JSONObject(httpRequest.getContent())
                    .getJSONObject("result");
            int errorCode = obj.getInt("errorCode");
            org.json.JSONObject obJsonObj = obj.getJSONObject("response");

            if (errorCode == 200) {
                localItemWrapper.setIndex(errorCode);

                ReportData mResult = new ReportData();
                mResult.loadFromObject(obJsonObj);
                localItemWrapper.setValue(mResult);
            } else {
                localItemWrapper.setIndex(errorCode);
            }

        } catch (Exception ex) {
            localItemWrapper.setIndex(201);
        }
        return localItemWrapper;

    }

    /**
     * Differs from parseNotificationResponse only in passing listTreeIndicator instead of
     * listIndicator to parseArray.
     */
    public ItemWrapper parseNotificationListResponse(HttpRequest httpRequest,
                                                     Context ctx) throws Exception {
        ItemWrapper localItemWrapper = new ItemWrapper();
        ItemData localItemData = (ItemData) httpRequest.getTag();
        localItemWrapper.setItem(localItemData);

        org.json.JSONObject obj;
        try {
            // get object
            obj = new org.json.JSONObject(httpRequest.getContent())
                    .getJSONObject("result");
            int errorCode = obj.getInt("errorCode");
            org.json.JSONObject obJsonObj = obj.getJSONObject("response");

            if (errorCode == 200) {
                localItemWrapper.setIndex(errorCode);

                OrgNodeList mResult = new OrgNodeList();
                mResult.parseArray(obJsonObj, RegionReportConstants.listTreeIndicator);
                localItemWrapper.setValue(mResult);
            } else {
                localItemWrapper.setIndex(errorCode);
            }

        } catch (Exception ex) {
            localItemWrapper.setIndex(201);
        }
        return localItemWrapper;

    }

    /**
     * Builds a one-key object under group_Id; JSONObject.put with a null value removes the key, so
     * a null groupId gives an empty object.
     */
    public JSONObject buildStringParams(String groupId) {

        JSONObject obj = new JSONObject();
        try {
            obj.put(RegionReportConstants.group_Id, groupId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * groupId goes under group_Code here, whereas buildStringParams uses group_Id; null arguments
     * leave their key out.
     */
    public JSONObject buildFourFieldParams(String year, String orgLevel,
                                           String time_report, String groupId) {

        JSONObject obj = new JSONObject();
        try {
            obj.put(RegionReportConstants.Year, year);
            obj.put(RegionReportConstants.orgLevel_Id, orgLevel);
            obj.put(RegionReportConstants.time_indicator, time_report);
            obj.put(RegionReportConstants.group_Code, groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;

    }

    /**
     * Adds beforeYear and isAdorg_Code to the fields of buildFourFieldParams, with groupId again
     * stored under group_Code.
     */
    public JSONObject buildSixFieldParams(String currentYear,
                                          String beforeYear, String orgLevel, String time_report,
                                          String isAdorg, String groupId) {

        JSONObject obj = new JSONObject();
        try {
            obj.put(RegionReportConstants.Year, currentYear);
            obj.put(RegionReportConstants.beforeYear, beforeYear);
            obj.put(RegionReportConstants.orgLevel_Id, orgLevel);
            obj.put(RegionReportConstants.time_indicator, time_report);
            obj.put(RegionReportConstants.isAdorg_Code, isAdorg);
            obj.put(RegionReportConstants.group_Code, groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;

    }

    /**
     * Each value goes under the key at its position, so orgId is stored as region_Id and type as
     * isAdorg_Code.
     */
    public JSONObject buildSevenFieldParams(String currentYear, String orgId,
                                            String kpiId, String timeId, String type, String indicatorById,
                                            String listIndicator) {

        JSONObject obj = new JSONObject();
        try {
            obj.put(RegionReportConstants.Year, currentYear);
            obj.put(RegionReportConstants.region_Id, orgId);
            obj.put(RegionReportConstants.KPI_Id, kpiId);
            obj.put(RegionReportConstants.Time_Id, timeId);
            obj.put(RegionReportConstants.isAdorg_Code, type);
            obj.put(RegionReportConstants.Indicator_Id, indicatorById);
            obj.put(RegionReportConstants.strListIndicator, listIndicator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;

    }

    /**
     * period is stored under orgLevel_Id and kpiId under KPI_Code.
     */
    public JSONObject buildTwoFieldParams(String period, String kpiId) {

        JSONObject obj = new JSONObject();
        try {
            obj.put(RegionReportConstants.orgLevel_Id, period);
            obj.put(RegionReportConstants.KPI_Code, kpiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;

    }
}
