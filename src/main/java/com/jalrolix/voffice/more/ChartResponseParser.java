/*
 * Turns server replies into ItemWrapper results and builds the JSON bodies sent with requests.
 * Each parse method reads the "result" object, stores its errorCode as the wrapper's index and, on
 * code 200, parses "response" into a model list that becomes the wrapper's value; the four methods
 * differ only in the model built and the constant passed to it. The request's tag is carried back
 * as the wrapper's item. The build methods put their arguments under RegionReportConstants keys.
 */
package com.jalrolix.voffice.more;

import android.content.Context;

import com.w.api.RegionReportConstants;
import com.weltania.model.ImageReportList;
import com.weltania.model.RegionList;
import com.weltania.model.ReportTypeList;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.jalrolix.voffice.utils.RpcHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartResponseParser extends RpcHelper {

    /**
     * Parses an image report reply. Any exception while parsing, such as malformed content or a
     * missing "result" or "errorCode", is caught and turned into index 201, so callers read a
     * status code instead of an exception; for any code other than 200 the value stays unset.
     */
    public ItemWrapper parseSummaryResponse(HttpRequest request, Context context) throws java.lang.Exception {
        ItemWrapper summaryResponse = new ItemWrapper();
        summaryResponse.setItem((ItemData) request.getTag());

        try {
            JSONObject objectRes = new JSONObject(request.getContent()).getJSONObject("result");
            int errorCode = objectRes.getInt("errorCode");
            // "response" is read before the code is checked, so a non-200 reply without a
            // "response" object ends in the catch and reports 201 rather than its own errorCode.
            JSONObject objectResponse = objectRes.getJSONObject("response");

            if (errorCode == 200) {
                summaryResponse.setIndex(errorCode);

                ImageReportList imageList = new ImageReportList();
                imageList.parseImageArray(objectResponse);
                summaryResponse.setValue(imageList);
            } else {
                summaryResponse.setIndex(errorCode);
            }

        } catch (Exception e) {
            summaryResponse.setIndex(201);
        }

        return summaryResponse;
    }

    /**
     * Same flow as parseSummaryResponse, but on code 200 the response is parsed into a RegionList
     * using the listDepartFolowFunc constant.
     */
    public ItemWrapper parseDocumentListResponse(HttpRequest request, Context context) throws java.lang.Exception {
        ItemWrapper summaryResponse = new ItemWrapper();
        summaryResponse.setItem((ItemData) request.getTag());
        try {
            JSONObject objectRes = new JSONObject(request.getContent()).getJSONObject("result");
            int errorCode = objectRes.getInt("errorCode");
            JSONObject objectResponse = objectRes.getJSONObject("response");

            if (errorCode == 200) {
                summaryResponse.setIndex(errorCode);

                RegionList regionArray = new RegionList();
                regionArray.parseRegionArray(objectResponse, RegionReportConstants.listDepartFolowFunc);

                summaryResponse.setValue(regionArray);

            } else {
                summaryResponse.setIndex(errorCode);
            }

        } catch (Exception e) {
            summaryResponse.setIndex(201);
        }

        return summaryResponse;
    }

    /**
     * Same flow again, parsing into a RegionList with the regionTreeFn constant, so this method
     * and parseDocumentListResponse differ only in that constant.
     */
    public ItemWrapper parseDocumentDetailResponse(HttpRequest request, Context context) throws java.lang.Exception {
        ItemWrapper detailResponse = new ItemWrapper();
        detailResponse.setItem((ItemData) request.getTag());

        try {
            JSONObject objectRes = new JSONObject(request.getContent()).getJSONObject("result");
            int errorCode = objectRes.getInt("errorCode");
            JSONObject objectResponse = objectRes.getJSONObject("response");

            if (errorCode == 200) {
                detailResponse.setIndex(errorCode);

                RegionList regionList = new RegionList();
                regionList.parseRegionArray(objectResponse, RegionReportConstants.regionTreeFn);

                detailResponse.setValue(regionList);
            } else {
                detailResponse.setIndex(errorCode);
            }
        } catch (Exception e) {
            detailResponse.setIndex(201);
        }

        return detailResponse;
    }

    /**
     * Same flow, with the response parsed into a ReportTypeList through parseListAllReportType.
     */
    public ItemWrapper parseProfileResponse(HttpRequest request, Context context) throws java.lang.Exception {
        ItemWrapper detailResponse = new ItemWrapper();
        detailResponse.setItem((ItemData) request.getTag());

        try {
            JSONObject objectRes = new JSONObject(request.getContent()).getJSONObject("result");
            int errorCode = objectRes.getInt("errorCode");
            JSONObject objectResponse = objectRes.getJSONObject("response");

            if (errorCode == 200) {
                detailResponse.setIndex(errorCode);

                ReportTypeList reportTypes = new ReportTypeList();
                reportTypes.parseListAllReportType(objectResponse);

                detailResponse.setValue(reportTypes);
            } else {
                detailResponse.setIndex(errorCode);
            }
        } catch (Exception e) {
            detailResponse.setIndex(201);
        }

        return detailResponse;
    }

    /**
     * Builds the user body with the department code added. A JSONException from put is printed and
     * the body built so far is returned, so the keys after the failing put are missing; a null
     * value leaves its key out.
     */
    public JSONObject buildFullRequestBody(String groupCode, String userCode, String userName, String depCode, String isBeta) {
        JSONObject body = new JSONObject();
        try {
            body.put(RegionReportConstants.groupIdVoffice, groupCode);
            body.put(RegionReportConstants.userIdVoffice, userCode);
            body.put(RegionReportConstants.username, userName);
            body.put(RegionReportConstants.departmentFnCode, depCode);
            body.put(RegionReportConstants.isBeta, isBeta);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;

    }

    /**
     * Same as buildFullRequestBody without the departmentFnCode entry.
     */
    public JSONObject buildRequestBody(String groupCode, String userCode, String userName, String isBeta) {
        JSONObject body = new JSONObject();
        try {
            body.put(RegionReportConstants.groupIdVoffice, groupCode);
            body.put(RegionReportConstants.userIdVoffice, userCode);
            body.put(RegionReportConstants.username, userName);
            body.put(RegionReportConstants.isBeta, isBeta);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Builds the body for one report; time is passed through unchanged as the strDate value.
     */
    public JSONObject buildTripleRequestBody(String reportId, String reportType, String time) {
        JSONObject body = new JSONObject();
        try {
            // reportId goes under the reportType key and reportType under the reportId key
            body.put(RegionReportConstants.reportType, reportId);
            body.put(RegionReportConstants.reportId, reportType);
            body.put(RegionReportConstants.strDate, time);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Builds the body for a department and its root, under departmentCode and departmentFnCode; in
     * buildFullRequestBody the same departmentFnCode key carries depCode.
     */
    public JSONObject buildPairRequestBody(String depCode, String rootCode) {
        JSONObject body = new JSONObject();
        try {
            body.put(RegionReportConstants.departmentCode, depCode);
            body.put(RegionReportConstants.departmentFnCode, rootCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
